/*
 * Holds one banner as public fields; which of them matter depends on type.
 */
package com.symeto.fillcolor.model;

/**
 * type 0 opens url in the browser, 1 the picture linkid, 2 the album linkid and 3 the page
 * view/linkid.
 */
public class BannerModel {
    public String img;
    public int type;
    public String url;
    public String linkid;
    public String title;
}
