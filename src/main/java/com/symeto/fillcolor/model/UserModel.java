/*
 * Serializable data holder for a user profile, including a token and VIP and block status. The
 * fields are public, so the getters and setters are optional access paths, not guards.
 */
package com.symeto.fillcolor.model;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String id;
    public String phone;
    public String nickname;
    public String head;
    /**
     * token is plain String state, so serializing this object writes it out together with the
     * other fields.
     */
    public String token;
    public String updatetime;
    /**
     * isvip and isblack are int flags that default to 0, and vipenddate is an unparsed String.
     */
    public int isvip;
    public String vipenddate;
    public int isblack;

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public void setVipenddate(String vipenddate) {
        this.vipenddate = vipenddate;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getToken() {
        return token;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public int getIsvip() {
        return isvip;
    }

    public String getVipenddate() {
        return vipenddate;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }
}
