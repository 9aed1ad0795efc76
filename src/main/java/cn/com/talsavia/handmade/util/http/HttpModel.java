/*
 * Builds and sends the app's server requests. Each public method puts its arguments into a new map
 * of fields, adds the current user's id where the endpoint needs it, and passes the map, a URL
 * made from Constants.BASE_URL plus an endpoint constant, and the caller's tag to one shared
 * TaskUtil. No method returns a result; the listener given to the constructor is handed to
 * TaskUtil. Methods that read Constants.user need it set first, or getId() throws
 * NullPointerException.
 */
package cn.com.talsavia.handmade.util.http;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.util.http.TaskUtil;
import cn.com.talsavia.handmade.util.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpModel {
    /**
     * Built once with the constructor's listener and shared by every request method of this
     * instance.
     */
    private TaskUtil mUtils;

    public HttpModel(RequestCallbackListener callback) {
        mUtils = new TaskUtil(callback);
    }

    //上传单个图片
    public void imgFile(String path, int tag) {
        Map data = new HashMap<>();
        // The imgsType field is always "files", the same key under which the file is attached
        // below.
        data.put("imgsType", "files");
        Map param = null;
        // With a null path no file map is built, and null is passed to doRequest as the file
        // argument.
        if (path != null) {
            param = new HashMap<>();
            // The path is wrapped in a File without checking that it exists, so doRequest gets a
            // File object, not the path string.
            param.put("files", new File(path));
        }
        mUtils.doRequest(Constants.BASE_URL + Constants.IMGFILE, data, param, tag);
    }

    //上传单个或多个图片
    public void imgFile(List<File> path, int tag) {
        Map data = new HashMap<>();
        data.put("imgsType", "files");
        Map param = null;
        if (path != null) {
            param = new HashMap<>();
            // The whole list goes under the single key "files". A null list leads to null being
            // passed as the file argument, as in the single-path overload.
            param.put("files", path);
        }
        // Unlike the single-file overload, this calls doImgRequest and hands it the list value
        // rather than one File.
        mUtils.doImgRequest(Constants.BASE_URL + Constants.IMGFILE, data, param, tag);
    }

    //修改个人信息
    public void userInformation(String nickName, String headerUrl, int tag) {
        Map map = new HashMap<>();
        map.put("nickName", nickName);
        map.put("headerUrl", headerUrl);
        // Constants.user is read at call time. A null user throws NullPointerException here,
        // before any request is made.
        map.put("userId", Constants.user.getId());
        mUtils.doRequest(Constants.BASE_URL + Constants.USERINFORMATION, map, null, tag);
    }

    //提交意见建议
    public void record(String content, String phoneNum, int tag) {
        Map map = new HashMap<>();
        map.put("content", content);
        map.put("phoneNum", phoneNum);
        map.put("userId", Constants.user.getId());
        mUtils.doRequest(Constants.BASE_URL + Constants.RECORD, map, null, tag);
    }

    //登录
    public void passLoading(String accountNum, String password, int tag) {
        // Login sends no user id, so unlike most methods here it works while Constants.user is
        // unset.
        Map map = new HashMap<>();
        map.put("accountNum", accountNum);
        map.put("password", password);
        mUtils.doRequest(Constants.BASE_URL + Constants.PASSLOADING, map, null, tag);
    }

    //注册
    public void passRegister(String accountNum, String password, String code, int tag) {
        Map map = new HashMap<>();
        map.put("accountNum", accountNum);
        map.put("password", password);
        mUtils.doRequest(Constants.BASE_URL + Constants.PASSREGISTER, map, null, tag);
    }

    //修改密码
    public void updatePass(String userId, String oldPwd, String newPwd, String code, int tag) {
        Map map = new HashMap<>();
        // The user id comes from the argument, not from Constants.user, so the caller picks the
        // account to update.
        map.put("userId", userId);
        map.put("oldPwd", oldPwd);
        map.put("newPwd", newPwd);
        mUtils.doRequest(Constants.BASE_URL + Constants.UPDATEPASS, map, null, tag);
    }

    //分类列表
    public void getHomeList(int tag) {
        // No fields are sent, but an empty map is still passed rather than null, as in
        // getFindList.
        Map map = new HashMap<>();
        mUtils.doRequest(Constants.BASE_URL + Constants.HOMELIST, map, null, tag);
    }

    //发现列表
    public void getFindList(int tag) {
        Map map = new HashMap<>();
        mUtils.doRequest(Constants.BASE_URL + Constants.FINDLIST, map, null, tag);
    }

    //购物车列表
    public void getCarList(int tag) {
        Map map = new HashMap<>();
        // This endpoint takes the user id under "id", as do getMyColl, getAddress and
        // cancellation. The other user-specific calls use "userId", so keep each key as its
        // endpoint expects.
        map.put("id", Constants.user.getId());
        mUtils.doRequest(Constants.BASE_URL + Constants.CARLIST, map, null, tag);
    }

    //修改购物车数量
    public void updataCar(String goodId, String count, int tag) {
        Map map = new HashMap<>();
        map.put("userId", Constants.user.getId());
        // The field is goodsId though the parameter is goodId. The count is sent as the caller's
        // string unchanged, so the caller formats it, e.g. "3".
        map.put("goodsId", goodId);
        map.put("count", count);
        mUtils.doRequest(Constants.BASE_URL + Constants.CARUPDATANUM, map, null, tag);
    }

    //购物车商品删除
    public void deleteCar(String goodId, int tag) {
        Map map = new HashMap<>();
        map.put("userId", Constants.user.getId());
        map.put("goodsId", goodId);
        mUtils.doRequest(Constants.BASE_URL + Constants.DELETECAR, map, null, tag);
    }


    //获取分类列表
    public void getHomeListById(String id, int tag) {
        Map map = new HashMap<>();
        map.put("id", id);
        mUtils.doRequest(Constants.BASE_URL + Constants.HOMELISTBYID, map, null, tag);
    }

    //获取发现列表
    public void getFindListById(String id, int tag) {
        Map map = new HashMap<>();
        map.put("id", id);
        mUtils.doRequest(Constants.BASE_URL + Constants.FINDLISTBYID, map, null, tag);
    }

    //搜索
    public void search(String value, int tag) {
        Map map = new HashMap<>();
        // The search text is sent in the "title" field.
        map.put("title", value);
        mUtils.doRequest(Constants.BASE_URL + Constants.SEARCH, map, null, tag);
    }


    //商品详情
    public void getGoodsDetails(String goodsId, int tag) {
        Map map = new HashMap<>();
        map.put("goodsId", goodsId);
        // Even this read sends the user id, so Constants.user must be set before viewing details.
        map.put("userId", Constants.user.getId());
        mUtils.doRequest(Constants.BASE_URL + Constants.GOODSDETAILS, map, null, tag);
    }

    //收藏商品
    public void goodsColl(String goodsId, int tag) {
        Map map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("userId", Constants.user.getId());
        mUtils.doRequest(Constants.BASE_URL + Constants.GOODCOLL, map, null, tag);
    }

    //我的收藏
    public void getMyColl(int tag) {
        Map map = new HashMap<>();
        map.put("id", Constants.user.getId());
        mUtils.doRequest(Constants.BASE_URL + Constants.MYGOODCOLL, map, null, tag);
    }

    //加入购物车
    public void addCar(String goodId,int tag) {
        Map map = new HashMap<>();
        map.put("userId", Constants.user.getId());
        map.put("goodsId", goodId);
        // Each call adds exactly one unit. updataCar sets any other quantity.
        map.put("payCount", "1");
        mUtils.doRequest(Constants.BASE_URL + Constants.ADDCAR, map, null, tag);
    }


    //新增地址
    public void addAddress(String name, String phone, String adr, String nickName,int tag) {
        Map map = new HashMap<>();
        map.put("userId", Constants.user.getId());//用户Id
        map.put("consigneeName", name);//收件人名称
        map.put("phoneNum", phone);//手机号测试
        map.put("addressDetail", adr);//收获地址
        map.put("addressTag", nickName);//地址备注
        mUtils.doRequest(Constants.BASE_URL + Constants.ADDADDRESS, map, null, tag);
    }


    //地址列表
    public void getAddress(int tag) {
        Map map = new HashMap<>();
        map.put("id", Constants.user.getId());
        mUtils.doRequest(Constants.BASE_URL + Constants.ADDRESSLIST, map, null, tag);
    }

    //编辑地址
    public void updataAddress(String id, String addressTag, String consigneeName, String phoneNum, String addressDetail,String isDefault ,int tag) {
        Map map = new HashMap<>();
        map.put("userId", Constants.user.getId());
        // id names the address being edited, while userId is still taken from Constants.user.
        // isDefault is sent as the caller's string.
        map.put("id", id);//地址Id
        map.put("consigneeName", consigneeName);//名称
        map.put("addressTag", addressTag);//地址备注
        map.put("phoneNum", phoneNum);//手机号测试
        map.put("addressDetail", addressDetail);//收获地址
        map.put("isDefault",isDefault);//是否默认
        mUtils.doRequest(Constants.BASE_URL + Constants.UPDATAADDRESS, map, null, tag);
    }


    //新建订单
    public void postOrder(String addressId,String goodsOrderDTOS ,int tag) {
        Map map = new HashMap<>();
        map.put("userId", Constants.user.getId());
        map.put("addressId", addressId);//地址ID
        // goodsOrderDTOS is already a string built by the caller and is forwarded as given, not
        // serialized here.
        map.put("goodsOrderDTOS", goodsOrderDTOS);//商品信息
        // payOrderType is always the string "true", not a boolean.
        map.put("payOrderType", "true");
        mUtils.doRequest(Constants.BASE_URL + Constants.POSTORDER, map, null, tag);
    }

    //删除地址
    public void deleteAddress(String addressId, int tag) {
        Map map = new HashMap<>();
        map.put("userId", Constants.user.getId());//用户Id
        map.put("addressId", addressId);//地址Id
        mUtils.doRequest(Constants.BASE_URL + Constants.DELETEADDRESS, map, null, tag);

    }

    //获取订单列表
    public void getOrder(int tag) {
        Map map = new HashMap<>();
        map.put("userId", Constants.user.getId());//userId
        // status is fixed at "0", so this method cannot request orders in any other status.
        map.put("status", "0");//状态
        mUtils.doRequest(Constants.BASE_URL + Constants.ORDERLIST, map, null, tag);
    }


    /**
     * Sends the current user's id under "id" to the cancellation endpoint, so Constants.user must
     * be set.
     */
    public void cancellation(int tag) {
        Map map = new HashMap<>();
        map.put("id", Constants.user.getId());//userId
        mUtils.doRequest(Constants.BASE_URL + Constants.CANCELLATION, map, null, tag);
    }
}
