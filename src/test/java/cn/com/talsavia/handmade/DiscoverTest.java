/*
 * Checks three screens. The discover tab lists goods types from the server. Search refuses empty
 * input and matches goods by name. The web screen shows the given title and loads the given url.
 */
package cn.com.talsavia.handmade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.com.talsavia.handmade.ui.activity.MainActivity;
import cn.com.talsavia.handmade.ui.activity.WebDetailsActivity;
import cn.com.talsavia.handmade.util.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The discover grid, search, and the web page screen. */
public class DiscoverTest extends ShopTestBase {

    @Test
    public void discoverAndSearch() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        tap(main, "发现");
        waitFor(() -> shows(main, "陶艺"));
        assertTrue(shows(main, "编织") && shows(main, "刺绣"));
        tap(main, "搜索商品");
        Activity search = next(main);
        // An empty search only toasts; after settle, no goods row appears.
        tap(search, "搜索");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(shows(search, "竹编篮"));
        // "陶" matches the two goods whose names hold it and leaves out 竹编篮.
        type(search, R.id.search_edit, "陶");
        tap(search, "搜索");
        waitFor(() -> shows(search, "陶瓷杯"));
        assertTrue(shows(search, "手绘陶盘"));
        assertFalse(shows(search, "竹编篮"));
    }

    @Test
    public void webDetails() {
        // Any address on the server works here; only the title text and the WebView's last loaded
        // url are checked.
        String url = Constants.BASE_URL + "/img/goods.png";
        Activity web = start(WebDetailsActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "商品图"));
        assertTrue(shows(web, "商品图"));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.newsweb)).getLastLoadedUrl());
    }
}
