package cn.com.talsavia.handmade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.talsavia.handmade.bean.User;
import cn.com.talsavia.handmade.util.Constants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shop.ShopServer;

/**
 * Runs the app against the stubs/ shop server on loopback, started once, with Constants.BASE_URL
 * pointed at it. Requests answer on the main looper, so waits idle it until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    static ShopServer server;
    /** The app's own BASE_URL, whose scheme the tests keep while they point it at this machine. */
    static String appBase;
    static int accounts;
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            appBase = Constants.BASE_URL;
            server = new ShopServer(0);
            HttpsURLConnection.setDefaultSSLSocketFactory(server.tls().getSocketFactory());
        }
        Constants.BASE_URL = appBase.replaceFirst("//[^/]+", "//127.0.0.1:" + server.port());
        Constants.user = null;
        Constants.selectBean.clear();
    }

    @After
    public void closeActivities() {
        idle();
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for requests that should change nothing, so a later check sees their effect if any. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    /** Posts a form to the server the way the app does, and returns the answer's data. */
    static String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(body);
        }
        return JSON.parseObject(body.toString("UTF-8")).getString("data");
    }

    /** Registers a new account, logs it in on the server and sets it as Constants.user. */
    static User newUser() throws Exception {
        String account = "user" + (++accounts) + "_" + System.nanoTime();
        post(Constants.PASSREGISTER, "accountNum", account, "password", "pw1");
        Constants.user = JSON.parseObject(post(Constants.PASSLOADING, "accountNum", account, "password", "pw1"), User.class);
        return Constants.user;
    }

    static String addAddress(String name, String tag) throws Exception {
        return JSON.parseObject(post(Constants.ADDADDRESS, "userId", Constants.user.getId(), "consigneeName", name,
                "phoneNum", "13800000000", "addressDetail", name + "路1号", "addressTag", tag)).getString("id");
    }

    static JSONObject cartLine(String goodsId) throws Exception {
        for (Object line : JSON.parseArray(post(Constants.CARLIST, "id", Constants.user.getId()))) {
            if (((JSONObject) line).getString("id").equals(goodsId)) {
                return (JSONObject) line;
            }
        }
        return null;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the activity that the given one asked for, as the system would; the permission request is passed over. */
    Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The showing dialog's views, else the activity's. */
    static View screen(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The last shown TextView with the text, so a title is passed over for a button below it. */
    static TextView find(View root, String text) {
        TextView found = null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView child = find(((ViewGroup) root).getChildAt(i), text);
            found = child != null ? child : found;
        }
        boolean match = root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString());
        return found == null && match ? (TextView) root : found;
    }

    /** Taps the shown text as a finger would: the nearest clickable view, or the list row. */
    static void tap(Activity activity, String text) {
        View view = find(screen(activity), text);
        assertTrue("no \"" + text + "\" on screen", view != null);
        for (; ; view = (View) view.getParent()) {
            if (view.hasOnClickListeners() || view instanceof CompoundButton) {
                view.performClick();
                break;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) screen(activity).findViewById(id)).setText(text);
    }

    /** The texts on the screen, in order. */
    static List<String> texts(View root, List<String> into) {
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            into.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts(((ViewGroup) root).getChildAt(i), into);
        }
        return into;
    }

    static boolean shows(Activity activity, String text) {
        return find(screen(activity), text) != null;
    }
}
