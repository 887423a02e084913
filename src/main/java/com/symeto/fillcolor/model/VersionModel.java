/*
 * Data holder for an app version description whose fields start with built-in values. Values never
 * assigned keep those defaults.
 */
package com.symeto.fillcolor.model;

public class VersionModel {
    /**
     * These initializers run for every new instance and hold until a setter or a direct field
     * write replaces them.
     */
    public int v = 100;
    public String version = "1.0.0";
    public String des = "new version ";
    public String url = "http://****.apk";

    public void setV(int v) {
        this.v = v;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getV() {
        return v;
    }

    public String getVersion() {
        return version;
    }

    public String getDes() {
        return des;
    }

    public String getUrl() {
        return url;
    }
}
