/*
 * Serializable data holder for an order: its id, order number, amount, paid flag and update time.
 */
package com.symeto.fillcolor.model;

import java.io.Serializable;

public class OrderModel implements Serializable {
    public int id;
    public String orderid;
    /**
     * money is a String, so no arithmetic or rounding happens here, and callers must parse it.
     */
    public String money;
    /**
     * ispayed is an int flag that defaults to 0, and this class gives no meaning to specific
     * values.
     */
    public int ispayed;
    public String updatetime;

    public void setId(int id) {
        this.id = id;
    }

    public void setIspayed(int ispayed) {
        this.ispayed = ispayed;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getId() {
        return id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getIspayed() {
        return ispayed;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
