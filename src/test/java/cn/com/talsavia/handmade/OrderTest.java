package cn.com.talsavia.handmade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.com.talsavia.handmade.bean.AddressBean;
import cn.com.talsavia.handmade.bean.CarBean;
import cn.com.talsavia.handmade.ui.activity.OrderListActivity;
import cn.com.talsavia.handmade.ui.activity.PostOrderActivity;
import cn.com.talsavia.handmade.ui.dialog.SelectAddress;
import cn.com.talsavia.handmade.util.Constants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Placing an order at a picked address, the address picker and the order list. */
public class OrderTest extends ShopTestBase {

    PostOrderActivity order(String... goods) throws Exception {
        String id = Constants.user.getId();
        for (String g : goods) {
            post(Constants.ADDCAR, "userId", id, "goodsId", g, "payCount", "2");
        }
        ArrayList<CarBean> lines = new ArrayList<>(JSON.parseArray(post(Constants.CARLIST, "id", id), CarBean.class));
        Constants.selectBean.addAll(lines);
        lines.removeIf(l -> !l.getId().equals(goods[0]));
        return start(PostOrderActivity.class, new Intent().putExtra("type", "0").putExtra("list", lines));
    }

    static JSONArray orders() throws Exception {
        return JSON.parseArray(post(Constants.ORDERLIST, "userId", Constants.user.getId(), "status", "0"));
    }

    @Test
    public void placesOrderAtPickedAddress() throws Exception {
        String id = newUser().getId();
        addAddress("张三", "0");
        post(Constants.UPDATAADDRESS, "userId", id, "id", addAddress("李四", "1"), "consigneeName", "李四",
                "phoneNum", "13800000000", "addressDetail", "李四路1号", "addressTag", "1", "isDefault", "true");
        PostOrderActivity order = order("3", "5");
        TextView address = order.findViewById(R.id.postorder_address);
        waitFor(() -> address.getText().toString().startsWith("李四"));
        tap(order, address.getText().toString());
        tap(order, "张三");
        tap(order, "确定");
        assertEquals("张三 13800000000\n张三路1号", address.getText().toString());
        tap(order, "提交订单");
        waitFor(order::isFinishing);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        JSONObject line = orders().getJSONObject(0);
        assertEquals("1 陶瓷杯 2 张三 13800000000 张三路1号", orders().size() + " " + line.getString("smallName") + " "
                + line.getString("payCount") + " " + line.getString("address"));
        assertNull(cartLine("3"));
        assertEquals(List.of("5"), Constants.selectBean.stream().map(CarBean::getId).toList());
    }

    @Test
    public void submitWithoutAddressToastsAndSendsNothing() throws Exception {
        newUser();
        PostOrderActivity order = order("3");
        settle();
        tap(order, "提交订单");
        settle();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(orders().isEmpty());
    }

    @Test
    public void pickerMarksOneRowAndOkWithoutMarkPicksNothing() throws Exception {
        String id = newUser().getId();
        addAddress("张三", "0");
        addAddress("李四", "1");
        List<AddressBean> beans = JSON.parseArray(post(Constants.ADDRESSLIST, "id", id), AddressBean.class);
        PostOrderActivity order = order("3");
        List<Integer> picked = new ArrayList<>();
        SelectAddress select = new SelectAddress(order, picked::add);
        select.show(beans, new AddressBean());
        tap(order, "确定");
        assertTrue(picked.isEmpty());
        select.show(beans, new AddressBean());
        idle();
        tap(order, "张三");
        tap(order, "李四");
        assertTrue(!beans.get(0).isSelect() && beans.get(1).isSelect());
        tap(order, "确定");
        assertEquals(List.of(1), picked);
    }

    @Test
    public void pickerShownAgainOnAChangedListKeepsNoStaleMark() throws Exception {
        String id = newUser().getId();
        addAddress("张三", "0");
        String second = addAddress("李四", "1");
        PostOrderActivity order = order("3");
        TextView address = order.findViewById(R.id.postorder_address);
        waitFor(() -> address.getText().toString().startsWith("张三"));
        tap(order, address.getText().toString());
        tap(order, "李四");
        tap(order, "确定");
        post(Constants.DELETEADDRESS, "userId", id, "addressId", second);
        EventBus.getDefault().post("addAddress");
        waitFor(() -> address.getText().toString().startsWith("张三"));
        tap(order, address.getText().toString());
        tap(order, "确定");
        assertEquals("张三 13800000000\n张三路1号", address.getText().toString());
        List<AddressBean> beans = JSON.parseArray(post(Constants.ADDRESSLIST, "id", id), AddressBean.class);
        List<Integer> picked = new ArrayList<>();
        SelectAddress select = new SelectAddress(order, picked::add);
        select.show(beans, beans.get(0));
        select.show(beans, new AddressBean());
        tap(order, "确定");
        assertTrue(picked.isEmpty());
    }

    @Test
    public void orderListShowsRows() throws Exception {
        String id = newUser().getId();
        post(Constants.ADDCAR, "userId", id, "goodsId", "3", "payCount", "2");
        String no = post(Constants.POSTORDER, "userId", id, "addressId", addAddress("张三", "0"),
                "goodsOrderDTOS", "[{\"goodsId\":\"3\",\"payCount\":\"2\"}]");
        Activity list = start(OrderListActivity.class, null);
        waitFor(() -> shows(list, "陶瓷杯"));
        assertEquals(List.of("陶瓷杯", "39", "X2", "共2件", "¥78", "张三 13800000000 张三路1号", "订单号 " + no),
                texts(list.findViewById(R.id.list_listview), new ArrayList<>()));
    }
}
