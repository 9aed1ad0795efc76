/*
 * Adds nothing to TextView yet; its two-argument constructor is the one layout inflation calls.
 */
package cn.com.imageselect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The get-code button of the password screen.
 */
public class CountDownTextView extends TextView {
    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
