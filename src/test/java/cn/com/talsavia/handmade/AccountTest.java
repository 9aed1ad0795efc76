/*
 * Drives the account screens through the ShopTestBase helpers and checks the results on the
 * server. Each test makes a fresh user with newUser, whose password is "pw1". It then checks what
 * the screens show and toast. Finally it confirms the state with direct posts, where a null login
 * answer means the server refused the password.
 */
package cn.com.talsavia.handmade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import cn.com.talsavia.handmade.bean.User;
import cn.com.talsavia.handmade.ui.activity.MainActivity;
import cn.com.talsavia.handmade.ui.activity.UpdatePassActivity;
import cn.com.talsavia.handmade.util.Constants;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, register, password change, logout and the saved login. */
public class AccountTest extends ShopTestBase {

    /**
     * Replies arrive asynchronously, so this waits until the latest toast has exactly this text.
     */
    static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Posts straight to the login address, bypassing the screens; the tests read a null answer as
     * a refused login.
     */
    static String login(String account, String pw) throws Exception {
        return post(Constants.PASSLOADING, "accountNum", account, "password", pw);
    }

    @Test
    public void loginAndRegister() throws Exception {
        User u = newUser();
        String name = u.getAccountNum();
        // Goods 3 is put in the new user's cart first, so the cart tab showing "陶瓷杯" later proves
        // the login took effect.
        post(Constants.ADDCAR, "userId", u.getId(), "goodsId", "3", "payCount", "1");
        // newUser leaves Constants.user set; clearing it starts the app logged out.
        Constants.user = null;
        MainActivity main = start(MainActivity.class, null);
        // The cart tab is opened while logged out, so its later "陶瓷杯" row shows it refreshed after
        // the login.
        tap(main, "购物车");
        tap(main, "我的");
        tap(main, "登录");
        Activity pass = next(main);
        type(pass, R.id.passloading_account, name + "n");
        type(pass, R.id.passloading_password, "pw2");
        tap(pass, "注册");
        toast("注册成功，请登录");
        // The registration is confirmed by logging in on the server with the new name and "pw2".
        assertNotNull(login(name + "n", "pw2"));
        // The existing name now meets the still-typed "pw2", which is wrong for it, so the login
        // toasts "密码错误".
        type(pass, R.id.passloading_account, name);
        tap(pass, "登录");
        toast("密码错误");
        type(pass, R.id.passloading_password, "pw1");
        tap(pass, "登录");
        waitFor(() -> Constants.user != null);
        controllers.get(0).pause().resume();
        // The saved login, not just Constants.user, must carry the new user's id.
        assertEquals(u.getId(), Constants.getUser(pass).getId());
        // The login screen finishes itself, and the Mine tab shows the account number and the
        // logout row.
        assertTrue(pass.isFinishing() && shows(main, name) && shows(main, "退出登录"));
        tap(main, "购物车");
        waitFor(() -> shows(main, "陶瓷杯"));
        assertTrue(shows(main, "共1件宝贝"));
    }

    @Test
    public void updatePass() throws Exception {
        String name = newUser().getAccountNum();
        Activity a = start(UpdatePassActivity.class, null);
        type(a, R.id.loading_oldpass, "pw1");
        type(a, R.id.loading_pass, "pw2");
        type(a, R.id.loading_newpass, "pw3");
        tap(a, "确认修改");
        // Read before settle: the mismatch is found locally and no request is made.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        settle();
        // The old password still works, which proves the mismatch sent nothing to the server.
        assertNotNull(login(name, "pw1"));
        // With the repeat now matching "pw2", the change goes through.
        type(a, R.id.loading_newpass, "pw2");
        tap(a, "确认修改");
        toast("密码修改成功");
        // After the change only the new password logs in.
        assertNull(login(name, "pw1"));
        assertNotNull(login(name, "pw2"));
    }

    @Test
    public void logout() throws Exception {
        User u = newUser();
        post(Constants.ADDCAR, "userId", u.getId(), "goodsId", "3", "payCount", "1");
        // The login is saved for getUser, so the logout below is checked to clear both the saved
        // login and Constants.user.
        Constants.setUser(RuntimeEnvironment.getApplication(), u);
        MainActivity main = start(MainActivity.class, null);
        tap(main, "购物车");
        waitFor(() -> shows(main, "陶瓷杯"));
        tap(main, "我的");
        tap(main, "退出登录");
        assertNull(Constants.user);
        assertNull(Constants.getUser(main));
        assertTrue(shows(main, "登录"));
        tap(main, "购物车");
        // After logout the cart tab is empty without any reload being triggered here.
        assertFalse(shows(main, "陶瓷杯"));
        assertTrue(shows(main, "共0件宝贝"));
    }

    @Test
    public void savedUserAndIsLoging() throws Exception {
        User u = newUser();
        u.setHeaderUrl("h.png");
        Context c = RuntimeEnvironment.getApplication();
        Constants.setUser(c, u);
        // Comparing JSON text makes every field, headerUrl included, survive the save and
        // read-back.
        assertEquals(JSON.toJSONString(u), JSON.toJSONString(Constants.getUser(c)));
        Constants.setString("", "", c);
        assertNull(Constants.getUser(c));
        // isLoging reads only Constants.user: with the saved login gone it stays true, and it
        // turns false once that user's id is emptied or the user is null.
        assertTrue(Constants.isLoging());
        u.setId("");
        assertFalse(Constants.isLoging());
        Constants.user = null;
        assertFalse(Constants.isLoging());
    }
}
