/*
 * Serializable data holder for a color palette record, with public fields plus getters and setters
 * and no logic of its own.
 */
package com.symeto.fillcolor.model;

import java.io.Serializable;

public class ColorModel implements Serializable {

    public int id;
    public String name;
    /**
     * The whole palette is one String, and nothing here parses or validates it.
     */
    public String colors;
    public String des;
    public String updatetime;
    /**
     * localid defaults to 0 and is independent of the id field.
     */
    public int localid;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColors() {
        return colors;
    }

    public String getDes() {
        return des;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }
}
