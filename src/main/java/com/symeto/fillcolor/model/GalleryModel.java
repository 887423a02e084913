/*
 * Data holder for a user-posted gallery entry: image, title, author nickname and avatar, counters
 * and source ids. Unlike the other models in this package it does not implement Serializable, so
 * it cannot be put into an Intent or Bundle as a Serializable extra.
 */
package com.symeto.fillcolor.model;

public class GalleryModel {

    public int id;
    public String img;
    public String title;
    public String nickname;
    public String userhead;
    /**
     * The int counters default to 0 until set.
     */
    public int click;
    public int fav;
    public String updatetime;
    /**
     * srcid and userid are Strings while id is an int, so comparing them with integer ids needs a
     * conversion.
     */
    public String srcid;
    public String userid;

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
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

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserhead() {
        return userhead;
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

    public String getSrcid() {
        return srcid;
    }

    public String getUserid() {
        return userid;
    }
}
