/*
 * Shows a web page under a title bar. The title and the page address are both read once from the
 * starting intent's extras in onCreate, after ButterKnife has bound the views.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.base.BaseActivity;
import cn.com.talsavia.handmade.R;

/**
 * Shows the page at the extra "url" under the extra "title".
 */
public class WebDetailsActivity extends BaseActivity {
    @BindView(R.id.newsweb)
    WebView webView;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webdetails);
        hideStatueBar(0);
        ButterKnife.bind(this);
        getStatusBarHeight(findViewById(R.id.toplinear));
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The extra is loaded as given, with no check; the test passes an image address and reads
        // it back as the WebView's last loaded url.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
