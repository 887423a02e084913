/*
 * Serializable data holder for an album record, with public fields and matching getters and
 * setters but no logic. Serializable lets an instance travel as an Intent extra.
 */
package com.symeto.fillcolor.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the stream ID is computed from the class shape and changes
 * when fields change.
 */
public class AlbumModel implements Serializable{

    public int id;
    public String title;
    /**
     * imgs is a single String, not a list, and this class does no parsing of it.
     */
    public String imgs;
    public int price;
    public int click;
    public int fav;
    public String updatetime;
    /**
     * localid is separate from id and stays 0 until set.
     */
    public int localid;

    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgs() {
        return imgs;
    }

    public int getPrice() {
        return price;
    }

    public int getClick() {
        return click;
    }

    public int getFav() {
        return fav;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
