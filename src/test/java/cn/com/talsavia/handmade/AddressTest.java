/*
 * Checks the address screens against the server: listing, adding, editing, moving the default and
 * deleting, plus a refused incomplete form. After each step the test waits for the screen, then
 * reads the stored addresses back with saved(). saved() renders each address as name, tag and
 * default flag, such as "张三0true".
 */
package cn.com.talsavia.handmade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.talsavia.handmade.bean.AddressBean;
import cn.com.talsavia.handmade.ui.activity.AddAddressActivity;
import cn.com.talsavia.handmade.ui.activity.AddressListActivity;
import cn.com.talsavia.handmade.util.Constants;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding, editing, defaulting and deleting addresses, and an incomplete form. */
public class AddressTest extends ShopTestBase {

    /**
     * Reads the current user's addresses straight from the server, in the order the server gives,
     * so one string compares the whole stored state.
     */
    static String saved() throws Exception {
        return JSON.parseArray(post(Constants.ADDRESSLIST, "id", Constants.user.getId()), AddressBean.class).stream()
                .map(a -> a.getConsigneeName() + a.getAddressTag() + a.isDefault()).toList().toString();
    }

    /**
     * Joins the row texts with spaces, so a check can match text spread over two views, such as an
     * address followed by "默认".
     */
    static String rows(Activity list) {
        return String.join(" ", texts(list.findViewById(R.id.list_listview), new ArrayList<>()));
    }

    @Test
    public void addsEditsDefaultsAndDeletes() throws Exception {
        newUser();
        // The first address, with tag "0", becomes the default, as the first saved() check shows.
        addAddress("张三", "0");
        Activity list = start(AddressListActivity.class, null);
        waitFor(() -> shows(list, "张三"));
        tap(list, "新增收货地址");
        Activity form = next(list);
        type(form, R.id.addaddress_name, "李四");
        type(form, R.id.addaddress_phone, "139");
        type(form, R.id.addaddress_address, "李四路2号");
        // tag1 shows up in saved() as tag "1"; idle lets the click's work finish before saving.
        form.findViewById(R.id.addaddress_tag1).performClick();
        idle();
        tap(form, "保存");
        waitFor(() -> shows(list, "李四"));
        // A later address does not take the default; the first keeps it.
        assertEquals("[张三0true, 李四1false]", saved());
        tap(list, "编辑");
        Activity edit = next(list);
        type(edit, R.id.addaddress_name, "王五");
        tap(edit, "保存");
        waitFor(() -> shows(list, "王五"));
        // Editing changes only the name; tag and default flag stay as they were.
        assertEquals("[张三0true, 王五1false]", saved());
        tap(list, "设为默认");
        // The wait is on the row text, since the "默认" label moves only after the server replies;
        // saved() then shows the flag moved.
        waitFor(() -> rows(list).contains("李四路2号 默认"));
        assertEquals("[张三0false, 王五1true]", saved());
        tap(list, "删除");
        // Delete asks for confirmation, and only the dialog's positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor(() -> !shows(list, "王五"));
        assertEquals("[张三0true]", saved());
    }

    @Test
    public void incompleteFormToastsAndSendsNothing() throws Exception {
        newUser();
        // Starts the form directly with type "0"; the phone field is left empty.
        Activity form = start(AddAddressActivity.class, new Intent().putExtra("type", "0"));
        type(form, R.id.addaddress_name, "李四");
        type(form, R.id.addaddress_address, "李四路2号");
        tap(form, "保存");
        // settle lets any request finish, so the empty saved() below proves nothing was sent.
        settle();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("[]", saved());
    }
}
