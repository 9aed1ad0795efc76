/*
 * Both buttons share onClick, which checks the fields and then sends login with tag 10001 or
 * register with tag 10002, and onSuccess splits on that tag. A successful login stores the user in
 * memory and through Constants.setUser, posts the "loading" event for any subscriber, and closes
 * the screen.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.base.BaseActivity;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.User;
import cn.com.talsavia.handmade.util.AndroidBug5497Workaround;
import cn.com.talsavia.handmade.util.Constants;
import cn.com.talsavia.handmade.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Login, and register with the same two fields.
 */
public class PassloadingActivity extends BaseActivity implements View.OnClickListener {
    HttpModel httpModel = new HttpModel(this);
    EditText account;
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passloading);
        hideStatueBar(0);
        AndroidBug5497Workaround.assistActivity(this);
        getStatusBarHeight(findViewById(R.id.toplinear));
        ((TextView) findViewById(R.id.tv_title_name)).setText("登录");
        account = findViewById(R.id.passloading_account);
        password = findViewById(R.id.passloading_password);
        findViewById(R.id.passloading_login).setOnClickListener(this);
        findViewById(R.id.passloading_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String accountNum = account.getText().toString();
        String pass = password.getText().toString();
        // Neither request goes out while either field is empty.
        if (accountNum.isEmpty() || pass.isEmpty()) {
            showToast("请输入账号和密码");
            return;
        }
        if (view.getId() == R.id.passloading_login) {
            httpModel.passLoading(accountNum, pass, 10001);
        } else {
            // Any click that isn't the login button registers; only these two buttons have this
            // listener.
            httpModel.passRegister(accountNum, pass, "", 10002);
        }
    }

    @Override
    protected void onSuccess(JSONObject json, int tag) throws Exception {
        // Registration only confirms and keeps the screen open, so the user can log in with the
        // same fields.
        if (tag == 10002) {
            showToast("注册成功，请登录");
            return;
        }
        User user = JSON.parseObject(json.getString("data"), User.class);
        // Set before the event is posted, so subscribers that react to "loading" already see the
        // new user.
        Constants.user = user;
        Constants.setUser(this, user);
        EventBus.getDefault().post("loading");
        finish();
    }
}
