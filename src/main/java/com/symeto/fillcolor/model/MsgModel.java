/*
 * Serializable data holder for a message tied to a user id, with its description and update time
 * stored as Strings.
 */
package com.symeto.fillcolor.model;

import java.io.Serializable;

public class MsgModel implements Serializable {
    public int id;
    /**
     * userid is a String, matching UserModel.id rather than the int ids used by the other models.
     */
    public String userid;
    public String des;
    public String updatetime;

    public void setId(int id) {
        this.id = id;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDes() {
        return des;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
