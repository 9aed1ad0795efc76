/*
 * fastjson fills it from the "data" arrays of HomeListActivity and OrderListActivity; every field
 * is a String, so counts and prices are never parsed here, and it is not Serializable.
 */
package cn.com.talsavia.handmade.bean;

/**
 * One goods line, of an order or of a goods list: name, picture, count and unit price.
 */
public class OrderBean {
    private String id;
    private String smallName;
    private String sprofileImg;
    private String payCount;
    /**
     * Kept apart from totalPrice; nothing here keeps the two consistent with payCount.
     */
    private String iprice;
    private String totalPrice;
    /**
     * address and remark sit on the same bean as the goods fields, so order rows and goods rows
     * share one type, and fields a response omits stay null.
     */
    private String address;
    private String remark;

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

    public String getIprice() {
        return iprice;
    }

    public void setIprice(String iprice) {
        this.iprice = iprice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
