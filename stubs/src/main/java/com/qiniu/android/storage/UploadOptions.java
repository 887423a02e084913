// Stand-in for Qiniu's UploadOptions (com.qiniu.android.storage); the app passes null.
package com.qiniu.android.storage;

/**
 * Has no fields or methods here, while Qiniu's UploadOptions carries upload settings.
 */
public class UploadOptions {
}
