/*
 * Exercises the cart both as MainActivity's tab and as ShopCarActivity, against the server. Lines
 * are added by posting to the cart address directly. The test then checks row counts, quantities,
 * the ticked total, the select-all icon, and that settling opens PostOrderActivity with only the
 * ticked lines. Goods 3 is 陶瓷杯 at 39 and goods 5 is 刺绣手帕 at 29. For example, two cups plus one
 * 刺绣手帕 come to 78 + 29 = ￥107.
 */
package cn.com.talsavia.handmade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talsavia.handmade.bean.CarBean;
import cn.com.talsavia.handmade.ui.activity.MainActivity;
import cn.com.talsavia.handmade.ui.activity.PassloadingActivity;
import cn.com.talsavia.handmade.ui.activity.PostOrderActivity;
import cn.com.talsavia.handmade.ui.activity.ShopCarActivity;
import cn.com.talsavia.handmade.ui.adapter.CarAdapter;
import cn.com.talsavia.handmade.util.Constants;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart tab and ShopCarActivity: counts, deleting, ticking, totals, select-all and settling. */
public class CartTest extends ShopTestBase {

    /**
     * Adds for the current user straight through the server, so a screen sees it only after it
     * reloads.
     */
    static void add(String goods, String count) throws Exception {
        post(Constants.ADDCAR, "userId", Constants.user.getId(), "goodsId", goods, "payCount", count);
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.car_listview);
    }

    /**
     * getChildAt counts only the rows on screen, so the index is the row's place among visible
     * children; idle lets the click's work run.
     */
    static void press(Activity a, int row, int id) {
        list(a).getChildAt(row).findViewById(id).performClick();
        idle();
    }

    static String total(Activity a) {
        return ((TextView) a.findViewById(R.id.car_allMoney)).getText().toString();
    }

    /**
     * Returns the drawable resource the select-all icon was made from, so tests can tell car_yes
     * from car_no.
     */
    static int icon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.car_selectImg)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The activity starts before newUser, and the cart loads on the tab tap: goods 5 once and
     * goods 3 twice, two lines.
     */
    MainActivity cartTab() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        newUser();
        add("5", "1");
        add("3", "2");
        tap(main, "购物车");
        waitFor(() -> shows(main, "共2件宝贝"));
        return main;
    }

    /**
     * Settles and checks the order screen: type "0", a list of exactly one CarBean with the given
     * goods id, and the given row text.
     */
    void opensOrder(Activity from, String goods, String row) throws Exception {
        tap(from, "结算");
        Activity order = next(from);
        assertTrue(order instanceof PostOrderActivity);
        assertEquals("0", order.getIntent().getStringExtra("type"));
        List<CarBean> lines = (List<CarBean>) order.getIntent().getSerializableExtra("list");
        assertEquals(1, lines.size());
        assertEquals(goods, lines.get(0).getId());
        assertTrue(shows(order, row));
    }

    @Test
    public void plusAndMinusChangeTheCountAndMinusAtOneDeletesOnOk() throws Exception {
        MainActivity main = cartTab();
        // Row 1 is goods 3, with a count of 2; plus raises it to 3 on screen and on the server,
        // and minus brings it back to 2.
        press(main, 1, R.id.itemcar_add);
        waitFor(() -> shows(main, "X3"));
        assertEquals("3", cartLine("3").getString("payCount"));
        press(main, 1, R.id.itemcar_reduce);
        waitFor(() -> shows(main, "X2"));
        assertEquals("2", cartLine("3").getString("payCount"));
        // Minus at a count of 1 does not reach 0. It asks to delete the line, and only the
        // positive button removes it from the server.
        press(main, 0, R.id.itemcar_reduce);
        assertTrue(shows(main, "确定删除该商品?"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor(() -> shows(main, "共1件宝贝"));
        assertTrue(!shows(main, "刺绣手帕"));
        assertNull(cartLine("5"));
    }

    @Test
    public void tickingAndSelectAllSetTheTotalAndSettleTakesTheTickedItems() throws Exception {
        MainActivity main = cartTab();
        // Ticking the cup row gives 2 x 39 = ￥78. Select-all adds 刺绣手帕 for ￥107, and a second
        // select-all clears both the total and Constants.selectBean.
        tap(main, "陶瓷杯");
        assertEquals("￥78", total(main));
        tap(main, "全选");
        assertEquals("￥107", total(main));
        assertEquals(2, Constants.selectBean.size());
        tap(main, "全选");
        assertEquals("￥0", total(main));
        assertTrue(Constants.selectBean.isEmpty());
        tap(main, "刺绣手帕");
        // Only 刺绣手帕 is ticked, so the order holds just goods 5 at X1 and ￥29.
        opensOrder(main, "5", "刺绣手帕  X1  ￥29");
    }

    @Test
    public void shopCarActivityListsTheCartAndSettlesTheTickedItems() throws Exception {
        newUser();
        add("3", "2");
        add("5", "1");
        // ShopCarActivity loads the cart on start without any tab tap.
        ShopCarActivity car = start(ShopCarActivity.class, null);
        waitFor(() -> shows(car, "共2件宝贝"));
        assertTrue(shows(car, "刺绣手帕") && shows(car, "X2"));
        tap(car, "陶瓷杯");
        opensOrder(car, "3", "陶瓷杯  X2  ￥78");
    }

    @Test
    public void emptyCartIsAllTickedAndTicksSurviveAReload() throws Exception {
        newUser();
        // With no lines, the adapter counts as all ticked and the icon shows car_yes.
        ShopCarActivity car = start(ShopCarActivity.class, null);
        CarAdapter adapter = (CarAdapter) list(car).getAdapter();
        waitFor(() -> icon(car) == R.drawable.car_yes);
        assertTrue(adapter.isAll);
        add("3", "1");
        add("5", "1");
        add("1", "1");
        // Posting "updataCar" reloads the cart; three lines, none ticked, turn isAll and the icon
        // off.
        EventBus.getDefault().post("updataCar");
        waitFor(() -> shows(car, "共3件宝贝"));
        assertTrue(!adapter.isAll && icon(car) == R.drawable.car_no);
        // Ticking 39 for the cup plus 竹编篮 gives ￥107, so 竹编篮 costs 68.
        tap(car, "陶瓷杯");
        tap(car, "竹编篮");
        assertEquals("￥107", total(car));
        // A second cup and a reload keep both ticks: 2 x 39 + 68 = ￥146, with still two entries in
        // selectBean.
        add("3", "1");
        EventBus.getDefault().post("updataCar");
        waitFor(() -> shows(car, "X2"));
        assertEquals("￥146", total(car));
        assertEquals(2, Constants.selectBean.size());
    }

    @Test
    public void settleLoggedOutOpensLoginAndWithNothingTickedToasts() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        tap(main, "购物车");
        // Without a login, settling opens the login screen instead of an order.
        tap(main, "结算");
        assertTrue(next(main) instanceof PassloadingActivity);
        newUser();
        add("3", "1");
        // The "loading" event, the one a login posts, makes the cart tab load the new user's line.
        EventBus.getDefault().post("loading");
        waitFor(() -> shows(main, "陶瓷杯"));
        // Clears the recorded starts, so the check below sees only what this settle opens.
        shadowOf(main).clearNextStartedActivities();
        tap(main, "结算");
        settle();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        // With nothing ticked there is a toast and no new screen, and the cart line stays at 1.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("1", cartLine("3").getString("payCount"));
    }
}
