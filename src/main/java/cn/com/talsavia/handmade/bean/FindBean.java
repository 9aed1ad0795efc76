/*
 * Three String fields with plain accessors; unlike AddressBean and CarBean it is not Serializable,
 * so it cannot be passed as a Serializable extra.
 */
package cn.com.talsavia.handmade.bean;

/**
 * One goods type of the discover grid.
 */
public class FindBean {
    private String id;
    private String typeName;
    private String typeImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }
}
