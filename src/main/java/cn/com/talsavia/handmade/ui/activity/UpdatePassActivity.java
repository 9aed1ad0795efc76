/*
 * Changes the logged-in user's password. onCreate binds the fields, shows the code row only while
 * Constants.isPhoneCode is on, and makes each delete icon clear its own field. onClick checks the
 * input locally and sends one updatePass request with tag 10001. When the reply reaches onSuccess,
 * the activity toasts and closes.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.base.BaseActivity;
import cn.com.imageselect.widget.CountDownTextView;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.util.AndroidBug5497Workaround;
import cn.com.talsavia.handmade.util.Constants;
import cn.com.talsavia.handmade.util.http.HttpModel;

import org.json.JSONObject;

/**
 * Changes the password: the old one, the new one typed twice, and a code while phone codes are on.
 */
public class UpdatePassActivity extends BaseActivity {
    /**
     * Built with this activity as its listener, so replies come back to this screen.
     */
    HttpModel httpModel = new HttpModel(this);
    @BindView(R.id.loading_oldpass)
    EditText oldpass;
    @BindView(R.id.loading_pass)
    EditText pass;
    @BindView(R.id.loading_newpass)
    EditText newpass;
    @BindView(R.id.loading_btn)
    CountDownTextView codebtn;
    @BindView(R.id.loading_code)
    EditText code;
    @BindView(R.id.loading_oldpass_delete)
    ImageView oldpassdelete;
    @BindView(R.id.loading_pass_delete)
    ImageView passdelete;
    @BindView(R.id.loading_newpass_delete)
    ImageView newpassdelete;
    @BindView(R.id.loading_code_delete)
    ImageView codedelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepass);
        hideStatueBar(0);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; the fields stay null until this call.
        ButterKnife.bind(this);
        AndroidBug5497Workaround.assistActivity(this);
        getStatusBarHeight(findViewById(R.id.toplinear));
        ((TextView) findViewById(R.id.tv_title_name)).setText("修改密码");
        // With phone codes off, the code field stays empty; onClick accepts that and sends the
        // empty code as it is.
        findViewById(R.id.code_row).setVisibility(Constants.isPhoneCode ? View.VISIBLE : View.GONE);
        EditText[] fields = {oldpass, pass, newpass, code};
        // deletes[i] clears fields[i], so both arrays must list their views in the same order.
        ImageView[] deletes = {oldpassdelete, passdelete, newpassdelete, codedelete};
        for (int i = 0; i < fields.length; i++) {
            // A final copy per pass gives each lambda its own field, since the changing loop index
            // cannot be captured.
            final EditText field = fields[i];
            deletes[i].setOnClickListener(view -> field.setText(""));
        }
    }

    public void onClick(View view) {
        String old = oldpass.getText().toString();
        String now = pass.getText().toString();
        String again = newpass.getText().toString();
        String phoneCode = code.getText().toString();
        // The three passwords must be filled, and the code only while isPhoneCode is on. Nothing
        // is trimmed, so a lone space counts as filled.
        if (old.isEmpty() || now.isEmpty() || again.isEmpty() || (Constants.isPhoneCode && phoneCode.isEmpty())) {
            showToast("请填写完整");
            return;
        }
        // The comparison is exact: "pw2" against "pw3" toasts and sends nothing, and the test then
        // still logs in with the old password.
        if (!now.equals(again)) {
            showToast("两次输入的新密码不一致");
            return;
        }
        // Reads the id from Constants.user, so a login must exist before this tap, or getId()
        // throws NullPointerException.
        httpModel.updatePass(Constants.user.getId(), old, now, phoneCode, 10001);
    }

    @Override
    protected void onSuccess(JSONObject json, int tag) {
        // Any success reply toasts and closes the screen, whatever its tag or body.
        showToast("密码修改成功");
        finish();
    }
}
