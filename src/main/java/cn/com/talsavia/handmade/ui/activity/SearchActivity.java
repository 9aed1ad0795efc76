/*
 * Turns HomeListActivity into a search screen. It shows the search row and sends the trimmed text
 * as a search request with tag 10001 on each tap of the search button. No reply handling is
 * overridden here.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.util.AndroidBug5497Workaround;

/**
 * Searches the goods by name, and lists the matches as a home section does.
 */
public class SearchActivity extends HomeListActivity {

    @Override
    protected void loadView() {
        AndroidBug5497Workaround.assistActivity(this);
        ((TextView) findViewById(R.id.tv_title_name)).setText("搜索");
        findViewById(R.id.list_search).setVisibility(View.VISIBLE);
        final EditText edit = findViewById(R.id.search_edit);
        findViewById(R.id.search_btn).setOnClickListener(view -> {
            String text = edit.getText().toString().trim();
            // Blank or all-space input only toasts and sends nothing, so the list keeps what it
            // showed before; the discover test checks that no goods appear after an empty search.
            if (text.isEmpty()) {
                showToast("请输入搜索内容");
                return;
            }
            httpModel.search(text, 10001);
        });
    }
}
