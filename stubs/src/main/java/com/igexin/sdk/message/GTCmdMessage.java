// Stand-in for Getui's com.igexin.sdk.message.GTCmdMessage (a parameter type only).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
