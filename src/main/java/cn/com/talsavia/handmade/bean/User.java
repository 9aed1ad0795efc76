/*
 * PassloadingActivity fills it with fastjson from the login answer's "data", then stores it in
 * Constants.user and passes it to Constants.setUser; it is not Serializable.
 */
package cn.com.talsavia.handmade.bean;

public class User {
    private String id;
    private String accountNum;
    private String nickName;
    private String headerUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }
}
