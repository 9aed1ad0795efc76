/*
 * Runs HttpModel's requests one at a time, with this test as the reply listener, and checks each
 * request's effect on the server. call() runs a request, waits for the first body, requires code
 * "200" and returns the "data" text. Effects are checked through direct logins, downloads of
 * uploaded files and cart lines. A second test points BASE_URL at a closed port to make requests
 * fail.
 */
package cn.com.talsavia.handmade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.talsavia.handmade.ui.activity.MainActivity;
import cn.com.talsavia.handmade.util.Constants;
import cn.com.talsavia.handmade.util.http.HttpModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** HttpModel's calls against the server, and a network failure. */
public class HttpModelTest extends ShopTestBase implements RequestCallbackListener {
    /**
     * Filled by the listener methods; call clears bodies before each request, so bodies.get(0) is
     * that request's reply.
     */
    final List<String> bodies = new ArrayList<>(), errors = new ArrayList<>();
    /**
     * The test is the listener, so replies land in doResult and failures in onErr.
     */
    final HttpModel http = new HttpModel(this);

    public void doResult(String result, int tag) {
        bodies.add(result);
    }

    public void onErr(String error) {
        errors.add(error);
    }

    String call(Runnable request) {
        bodies.clear();
        request.run();
        waitFor(() -> !bodies.isEmpty());
        JSONObject a = JSON.parseObject(bodies.get(0));
        // On any code other than "200", the failure message is the reply's "msg".
        assertEquals(a.getString("msg"), "200", a.getString("code"));
        return a.getString("data");
    }

    /**
     * Downloads the url and compares it byte for byte with the local file.
     */
    void assertServes(File file, String url) throws Exception {
        assertArrayEquals(Files.readAllBytes(file.toPath()), new URL(url).openStream().readAllBytes());
    }

    /**
     * Writes the bytes into a new temporary .png file and returns it.
     */
    static File file(byte[] bytes) throws Exception {
        return Files.write(File.createTempFile("img", ".png").toPath(), bytes).toFile();
    }

    static String login(String account) throws Exception {
        return post(Constants.PASSLOADING, "accountNum", account, "password", "pw1");
    }

    @Test
    public void calls() throws Exception {
        String name = newUser().getAccountNum();
        // Registers a second account with "pw1", then proves it can log in.
        call(() -> http.passRegister(name + "r", "pw1", "", 1));
        assertNotNull(login(name + "r"));
        // No user is named in the request, yet the new nickname shows on the next login of the
        // current user.
        call(() -> http.userInformation("小王", "h.png", 1));
        assertEquals("小王", JSON.parseObject(login(name)).getString("nickName"));
        call(() -> http.record("很好", "138", 1));
        File a = file(new byte[]{1, 2, 3}), b = file(new byte[]{4, 5});
        // A single upload replies with a JSON array of urls, and its first url must serve the same
        // bytes.
        assertServes(a, JSON.parseArray(call(() -> http.imgFile(a.getPath(), 1))).getString(0));
        // A two-file upload returns the urls in the order the files were given.
        JSONArray urls = JSON.parseArray(call(() -> http.imgFile(List.of(a, b), 1)));
        assertServes(a, urls.getString(0));
        assertServes(b, urls.getString(1));
        // Type "2" lists both goods with "陶" in the name and not 竹编篮.
        String clay = call(() -> http.getFindListById("2", 1));
        assertTrue(clay.contains("陶瓷杯") && clay.contains("手绘陶盘") && !clay.contains("竹编篮"));
        // Collecting goods 3 puts it in getMyColl and makes its details report isCollect true.
        call(() -> http.goodsColl("3", 1));
        assertTrue(call(() -> http.getMyColl(1)).contains("陶瓷杯"));
        String cup = call(() -> http.getGoodsDetails("3", 1));
        assertTrue(cup.contains("陶瓷杯") && cup.contains("\"isCollect\":true"));
        // addCar adds one of goods 4 for the current user, as the cart line's payCount of 1 shows.
        call(() -> http.addCar("4", 1));
        assertEquals("1", cartLine("4").getString("payCount"));
        // cancellation removes the account, so its login fails afterwards; it runs last because
        // every earlier call needs the account.
        call(() -> http.cancellation(1));
        assertNull(login(name));
    }

    @Test
    public void networkFailure() throws Exception {
        // Takes a free loopback port and closes it after setting BASE_URL, so every request to it
        // fails to connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Constants.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
        closed.close();
        http.getFindList(1);
        waitFor(() -> !errors.isEmpty());
        // Starting the app with the server down must still end in the "网络不给力哦" toast, the one the
        // home tab shows on error.
        start(MainActivity.class, null);
        waitFor(() -> "网络不给力哦".equals(ShadowToast.getTextOfLatestToast()));
    }
}
