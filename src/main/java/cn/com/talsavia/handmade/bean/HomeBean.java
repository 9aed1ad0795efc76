/*
 * Holds five Strings with plain accessors and no logic; the begin and end times stay text, so no
 * date parsing or range check happens here, and the class is not Serializable, so it cannot go
 * into an Intent as a Serializable extra.
 */
package cn.com.talsavia.handmade.bean;

public class HomeBean {
    private String id;
    private String sactionName;
    private String sactionBigPic;
    private String dtBeginTime;
    private String dtEndTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSactionName() {
        return sactionName;
    }

    public void setSactionName(String sactionName) {
        this.sactionName = sactionName;
    }

    public String getSactionBigPic() {
        return sactionBigPic;
    }

    public void setSactionBigPic(String sactionBigPic) {
        this.sactionBigPic = sactionBigPic;
    }

    public String getDtBeginTime() {
        return dtBeginTime;
    }

    public void setDtBeginTime(String dtBeginTime) {
        this.dtBeginTime = dtBeginTime;
    }

    public String getDtEndTime() {
        return dtEndTime;
    }

    public void setDtEndTime(String dtEndTime) {
        this.dtEndTime = dtEndTime;
    }
}
