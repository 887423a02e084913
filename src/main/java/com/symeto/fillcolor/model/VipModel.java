/*
 * Holds one offer as three fields; money stays a string, not a number.
 */
package com.symeto.fillcolor.model;

/**
 * A VIP offer from the login answer; money is in yuan.
 */
public class VipModel {
    public String des;
    public String money;
    public int type;
}
