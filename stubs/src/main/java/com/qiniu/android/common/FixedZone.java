// Stand-in for Qiniu's FixedZone (com.qiniu.android.common). The upload always goes to the
// upload host of com.qiniu.android.storage.UploadManager, so a zone only names itself.
package com.qiniu.android.common;

public class FixedZone {

    /**
     * Only zone2 exists here; the Qiniu SDK also defines zone0, zone1 and others.
     */
    public static final FixedZone zone2 = new FixedZone();
}
