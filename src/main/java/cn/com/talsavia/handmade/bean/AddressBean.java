/*
 * Mutable address record that fastjson fills from the server's "data" array, Serializable so
 * AddAddressActivity can receive it as the "bean" extra.
 */
package cn.com.talsavia.handmade.bean;

import java.io.Serializable;

/**
 * One delivery address. addressTag is 0, 1 or 2 (家, 公司, 学校).
 */
public class AddressBean implements Serializable {
    /**
     * Sent back as the address id by updataAddress and postOrder.
     */
    private String id;
    private String consigneeName;
    private String phoneNum;
    private String addressDetail;
    /**
     * Indexes AddAddressActivity's tagIds, so a value outside 0 to 2 throws there.
     */
    private int addressTag;
    /**
     * PostOrderActivity preselects the last address with this set; AddAddressActivity resends it
     * as "true" or "false" when editing.
     */
    private boolean isDefault;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getAddressTag() {
        return addressTag;
    }

    public void setAddressTag(int addressTag) {
        this.addressTag = addressTag;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
