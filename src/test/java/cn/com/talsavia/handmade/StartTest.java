package cn.com.talsavia.handmade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.com.talsavia.handmade.bean.User;
import cn.com.talsavia.handmade.ui.activity.HomeListActivity;
import cn.com.talsavia.handmade.ui.activity.MainActivity;
import cn.com.talsavia.handmade.util.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends ShopTestBase {

    @Test
    public void startRestoresUserAndOpensAHomeSection() throws Exception {
        User saved = newUser();
        Constants.setUser(RuntimeEnvironment.getApplication(), saved);
        Constants.user = null;
        MainActivity main = start(MainActivity.class, null);
        assertEquals(saved.getId(), Constants.user.getId());
        waitFor(() -> shows(main, "新品上架"));
        tap(main, "新品上架");
        Activity section = next(main);
        assertTrue(section instanceof HomeListActivity);
        waitFor(() -> shows(section, "陶瓷杯"));
        assertTrue(shows(section, "竹编篮"));
        assertTrue(!shows(section, "手绘陶盘"));
    }
}
