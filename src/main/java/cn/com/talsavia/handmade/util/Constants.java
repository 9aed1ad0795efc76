/*
 * Holds process-wide app state and helpers shared across screens. It keeps the server base URL and
 * endpoint paths, the in-memory session user, a shared CarBean list and a permission list. User
 * fields and arbitrary strings are saved in the USER_MODEL SharedPreferences through
 * encryptPassword and read back through decryptPassword, so the setUser/getUser and
 * setString/getString pairs must stay symmetric. The remaining helpers request missing runtime
 * permissions, convert between dp and px, and start activities or the dialer.
 */
package cn.com.talsavia.handmade.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import cn.com.talsavia.handmade.bean.CarBean;
import cn.com.talsavia.handmade.bean.User;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Constants {

    public static final String PASSWORD_ENC_SECRET = "";
    /**
     * Name of the private SharedPreferences file that every storage helper below reads and writes.
     */
    public static final String USER_MODEL="YouMi";
    public static String APP_ID="";
    public static String APP_KEY="";

    /**
     * The endpoint paths below hold no host and start with "/"; BASE_URL supplies the scheme, host
     * and port.
     */
    public static String BASE_URL="https://203.0.113.10:8088";
    public static String PASSLOADING = "/api/auth/login";
    public static String FINDLISTBYID = "/api/goods/getListByTypeId";
    public static String SEARCH = "/api/goods/list";
    public static String CARLIST = "/api/shopCart/getShopCartList";
    public static String CARUPDATANUM = "/api/shopCart/updateGoodsCount";
    public static String DELETECAR = "/api/shopCart/deleteShopCartGoods";

    public static boolean isPhoneCode = false;
    public static boolean isTop = true;

    /**
     * Session user kept in memory and checked by isLoging; setUser and getUser read and write
     * preferences only and never touch this field.
     */
    public static User user;

    //注册
    public static String PASSREGISTER = "/api/auth/register";
    //注销
    public static String CANCELLATION = "/api/auth/writeOff";
    //修改密码
    public static String UPDATEPASS = "/api/user/updatePwd";
    //修改信息
    public static String USERINFORMATION = "/api/user/updateUserInfo";
    //收货地址
    public static String ADDRESSLIST = "/api/address/getUserAddress";
    //添加地址
    public static String ADDADDRESS = "/api/address/insertUserAddress";
    //删除收货地址
    public static String DELETEADDRESS = "/api/address/deleteUserAddress";
    //修改地址
    public static String UPDATAADDRESS = "/api/address/updateUserAddress";
    //加入购物车
    public static String ADDCAR = "/api/shopCart/insertShopCart";
    //商品收藏
    public static String GOODCOLL = "/api/goods/insertCollect";
    //我的收藏
    public static String MYGOODCOLL = "/api/goods/getCollectGoodsList";
    //提交订单
    public static String POSTORDER = "/api/order/createOrder";
    //按状态查询订单
    public static String ORDERLIST = "/api/order/getListByStatus";
    //首页列表
    public static String HOMELIST = "/api/goods/getInfoList";
    //查询分类
    public static String FINDLIST = "/api/goodsType/list";
    //查询首页详细商品信息
    public static String HOMELISTBYID = "/api/goods/getGoodsListByInfoId";
    //详情
    public static String GOODSDETAILS = "/api/goods/getGoodsDetails";
    //意见反馈
    public static String RECORD = "/api/feedBack/insertFeedBack";

    /**
     * IMGFILE and IMAGEURL hold the same path.
     */
    public static String IMGFILE = "/api/user/upload";
    //图片上传
    public static String IMAGEURL = "/api/user/upload";

    /**
     * Each field is encrypted on its own and written in one editor batch; apply updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    public static void setUser(Context context,User accreditUser){
        SharedPreferences settings = context.getSharedPreferences(USER_MODEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("headerUrl", encryptPassword(accreditUser.getHeaderUrl()));
        editor.putString("", encryptPassword(accreditUser.getId()));
        editor.putString("accountNum", encryptPassword(accreditUser.getAccountNum()));
        editor.putString("nickName", encryptPassword(accreditUser.getNickName()));
        editor.apply();

    }

    /**
     * Reads all four entries with an empty default, then decrypts each one, mirroring setUser.
     */
    public static User getUser(Context context){
        SharedPreferences settings = context.getSharedPreferences(USER_MODEL, Context.MODE_PRIVATE);
        String headerUrl = settings.getString("headerUrl", "");
        String id = settings.getString("", "");
        String accountNum = settings.getString("accountNum", "");
        String nickName = settings.getString("nickName", "");
        // An empty id entry means no user was saved, so callers get null instead of a User with
        // blank fields.
        if(id.equals(""))
            return  null;
        User user = new User();
        user.setHeaderUrl(decryptPassword(headerUrl));
        user.setId(decryptPassword(id));
        user.setAccountNum(decryptPassword(accountNum));
        user.setNickName(decryptPassword(nickName));
        return user;
    }

    //加密失败时返回原文
    private static String encryptPassword(String text) {
        try
        {
            byte[] keyBytes = "".getBytes("UTF-8");
            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] result = cipher.doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(result,Base64.DEFAULT);
        }
        catch (Exception e)
        {
        }
        return text;
    }
    //解密失败时返回原文
    private static String decryptPassword(String text) {
        try
        {   byte[] keyBytes = "".getBytes("UTF-8");
            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);

            byte[] encrypted = Base64.decode(text,Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] result = cipher.doFinal(encrypted);
            return new String(result);
        }
        catch (Exception e)
        {
        }
        return text;
    }
    /**
     * Static mutable list shared by every caller for the life of the process.
     */
    public static List<CarBean> selectBean = new ArrayList<>();
    /**
     * Permission set meant for getPermission; only entries not yet granted are requested from it.
     */
    public static String[] internet = {
            Manifest.permission.INTERNET,

            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.READ_EXTERNAL_STORAGE


    };

    //只申请尚未授予的权限
    public static void getPermission(String[] permission,Context context) {
        List<String> pList = new ArrayList<>();
        for (String permis: permission){
            if (ContextCompat.checkSelfPermission(context,permis) != PackageManager.PERMISSION_GRANTED) {
                pList.add(permis);
            }
        }
        // Sized exactly to the missing list, so toArray fills this array instead of allocating a
        // new one.
        String[] permissionList = new String[pList.size()];
        if(!pList.isEmpty()){
            ActivityCompat.requestPermissions((Activity) context,pList.toArray(permissionList),123);
        }

    }

    /**
     * A missing key yields the empty default, which is passed through decryptPassword like any
     * stored value.
     */
    public static String getString(String key,Context context) {
        return decryptPassword(context.getSharedPreferences(USER_MODEL, Context.MODE_PRIVATE).getString(key,""));
    }

    /**
     * Counterpart of getString: the value is encrypted before it is stored, so both methods must
     * be used together for a key.
     */
    public static void setString(String key, String value , Context context) {
        SharedPreferences.Editor et = context.getSharedPreferences(USER_MODEL, Context.MODE_PRIVATE).edit();
        et.putString(key,encryptPassword(value));
        et.apply();
    }

    /**
     * Logged in means a session user is held in memory and its id is not empty.
     */
    public static boolean isLoging() {
        return Constants.user != null && !Constants.user.getId().equals("");
    }

    /**
     * Only checks, never requests: returns true just when both external-storage permissions are
     * granted.
     */
    public static boolean getExternal(Context context) {
        String[] permission = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        List<String> pList = new ArrayList<>();
        boolean get = true;
        for (String permis: permission){
            if (ContextCompat.checkSelfPermission(context,permis) != PackageManager.PERMISSION_GRANTED) {
                pList.add(permis);
                get = false;
            }
        }
        return get;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest int: at density 3.0, 100 px gives 33.33 +
     * 0.5, which truncates to 33.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Same rounding the other way: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and the user must press call.
     */
    public static void callPhone(Context context,String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * Expects an Activity context, because the intent carries no new-task flag.
     */
    public static void goIntent(Context mContext, Class<?> cl) {
        Intent intent = new Intent(mContext,cl);
        mContext.startActivity(intent);
    }

    /**
     * Passes one string extra, which the target reads with getStringExtra using the same key.
     */
    public static void goIntent(Context mContext, Class<?> cl,String key,String value) {
        Intent intent = new Intent(mContext,cl);
        intent.putExtra(key,value);
        mContext.startActivity(intent);
    }
}
