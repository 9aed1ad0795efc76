/*
 * Serializable so a list of these can travel to PostOrderActivity as the "list" extra; every field
 * but select is a String.
 */
package cn.com.talsavia.handmade.bean;

import java.io.Serializable;

/**
 * One cart line. id is the goods id, and totalPrice is the unit price times payCount.
 */
public class CarBean implements Serializable {
    /**
     * PostOrderActivity sends this as goodsId and matches it against Constants.selectBean ids to
     * drop ordered lines.
     */
    private String id;
    private String smallName;
    private String sprofileImg;
    private String payCount;
    /**
     * Read with Integer.parseInt for the order total, so it must hold a whole number such as "30".
     */
    private String totalPrice;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSmallName() {
        return smallName;
    }

    public void setSmallName(String smallName) {
        this.smallName = smallName;
    }

    public String getSprofileImg() {
        return sprofileImg;
    }

    public void setSprofileImg(String sprofileImg) {
        this.sprofileImg = sprofileImg;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
