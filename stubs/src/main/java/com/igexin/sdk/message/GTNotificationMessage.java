// Stand-in for Getui's com.igexin.sdk.message.GTNotificationMessage (a parameter type only).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
