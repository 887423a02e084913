/*
 * Serializable data holder for a single picture record. It carries two image payload strings, a
 * price and counters, plus localid and localImg, which have getters and setters like the other
 * fields.
 */
package com.symeto.fillcolor.model;

import java.io.Serializable;

public class ImgModel implements Serializable {

    public int id;
    public int localid;
    public String title;
    /**
     * imgrgb and imgbinary are opaque Strings that this class neither decodes nor checks.
     */
    public String imgrgb;
    public String imgbinary;
    public int price;
    public int click;
    public int fav;
    public String updatetime;
    /**
     * localImg stays null until set, so callers must handle null.
     */
    public String localImg;

    public String getLocalImg() {
        return localImg;
    }

    public void setLocalImg(String localImg) {
        this.localImg = localImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgrgb(String imgrgb) {
        this.imgrgb = imgrgb;
    }

    public void setImgbinary(String imgbinary) {
        this.imgbinary = imgbinary;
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

    public String getImgrgb() {
        return imgrgb;
    }

    public String getImgbinary() {
        return imgbinary;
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

    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }
}
