/*
 * One form serves both modes: a non-null bean means editing, and save uses that to choose between
 * addAddress and updataAddress. Success is announced with the "addAddress" event before finishing,
 * which is how the address list and the order screen learn to reload.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.base.BaseActivity;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.AddressBean;
import cn.com.talsavia.handmade.util.AndroidBug5497Workaround;
import cn.com.talsavia.handmade.util.http.HttpModel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Adds an address ("type" "0"), or edits the extra "bean" ("type" "1").
 */
public class AddAddressActivity extends BaseActivity {
    HttpModel httpModel = new HttpModel(this);
    /**
     * Position in this array is the addressTag value: tag0 is 0, tag1 is 1, tag2 is 2.
     */
    int[] tagIds = {R.id.addaddress_tag0, R.id.addaddress_tag1, R.id.addaddress_tag2};
    AddressBean bean;
    EditText name;
    EditText phone;
    EditText address;
    RadioGroup tags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        hideStatueBar(0);
        AndroidBug5497Workaround.assistActivity(this);
        getStatusBarHeight(findViewById(R.id.toplinear));
        name = findViewById(R.id.addaddress_name);
        phone = findViewById(R.id.addaddress_phone);
        address = findViewById(R.id.addaddress_address);
        tags = findViewById(R.id.addaddress_tag);
        // Any type other than "1", including none, opens the empty add form.
        boolean edit = "1".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.tv_title_name)).setText(edit ? "编辑地址" : "新增地址");
        // Checked first so a new address defaults to tag 0; editing overrides it below.
        tags.check(tagIds[0]);
        if (edit) {
            bean = (AddressBean) getIntent().getSerializableExtra("bean");
            name.setText(bean.getConsigneeName());
            phone.setText(bean.getPhoneNum());
            address.setText(bean.getAddressDetail());
            // An addressTag outside 0 to 2 would index past tagIds and throw.
            tags.check(tagIds[bean.getAddressTag()]);
        }
        findViewById(R.id.addaddress_save).setOnClickListener(view -> save());
    }

    void save() {
        String consignee = name.getText().toString();
        String phoneNum = phone.getText().toString();
        String detail = address.getText().toString();
        if (consignee.isEmpty() || phoneNum.isEmpty() || detail.isEmpty()) {
            showToast("请填写完整");
            return;
        }
        // Stays "0" when no radio button is checked, since no id then matches; with tag2 checked
        // the loop yields "2".
        String tag = "0";
        for (int i = 0; i < tagIds.length; i++) {
            if (tags.getCheckedRadioButtonId() == tagIds[i]) {
                tag = String.valueOf(i);
            }
        }
        if (bean == null) {
            httpModel.addAddress(consignee, phoneNum, detail, tag, 10001);
        } else {
            // The default flag is resent unchanged, as "true" or "false", so editing never changes
            // which address is default.
            httpModel.updataAddress(bean.getId(), tag, consignee, phoneNum, detail, String.valueOf(bean.isDefault()), 10001);
        }
    }

    @Override
    protected void onSuccess(JSONObject json, int tag) {
        // The only request sent uses tag 10001, so the tag needs no check here.
        EventBus.getDefault().post("addAddress");
        finish();
    }
}
