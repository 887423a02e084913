/*
 * Login payload that pairs a user profile with a list of VIP entries.
 */
package com.symeto.fillcolor.model.result;

import com.symeto.fillcolor.model.UserModel;
import com.symeto.fillcolor.model.VipModel;

import java.util.ArrayList;

public class LoginResult {
    public UserModel user;
    /**
     * vips starts as an empty list, so it reads as non-null unless null is assigned through
     * setVips or the public field.
     */
    public ArrayList<VipModel> vips = new ArrayList<>();

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void setVips(ArrayList<VipModel> vips) {
        this.vips = vips;
    }

    public UserModel getUser() {
        return user;
    }

    public ArrayList<VipModel> getVips() {
        return vips;
    }
}
