/*
 * Holds the fields of one push message as public fields, with no logic.
 */
package com.symeto.fillcolor.model;

/**
 * Push payload; type and linkid are routed as in BlankActivity.
 */
public class PushModel {
    public int type;
    public String linkid;
    public String url;
    public String title;
    public String subtitle;
}
