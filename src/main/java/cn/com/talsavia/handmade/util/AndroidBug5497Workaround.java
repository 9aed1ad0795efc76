/*
 * Keeps the activity's root content view as tall as the visible window, so an on-screen keyboard
 * shrinks the layout instead of covering it. assistActivity builds an instance that registers a
 * global-layout listener on the first child of android.R.id.content. On each layout pass,
 * possiblyResizeChildOfContent asks computeUsableHeight for the visible height. When that height
 * has changed since the last pass, it rewrites the child's LayoutParams height and requests a new
 * layout. The content view must already be set before assistActivity is called, because the
 * constructor reads child 0 at once.
 */
package cn.com.talsavia.handmade.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {


    /**
     * The view whose LayoutParams height is overwritten; it is the first child of the window's
     * content frame.
     */
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always applies a height.
     */
    private int usableHeightPrevious;
    private Activity activity;

    public static void assistActivity(Activity activity){
        new AndroidBug5497Workaround(activity);
    }


    private FrameLayout.LayoutParams frameLayoutParams;



    private AndroidBug5497Workaround(Activity activity) {
        this.activity = activity;


                //获取content布局
        FrameLayout content = this.activity.findViewById( android.R.id.content );
                //获取第一个子布局
        mChildOfContent = content.getChildAt( 0 );
        // This fires on every layout pass of the tree, including the ones caused by our own
        // requestLayout; the change check below stops that from looping.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //布局发生改变（如软键盘弹起或收起）时重新计算高度
                possiblyResizeChildOfContent();
            }
        });
        //保存子布局的FrameLayout.LayoutParams，用于调整高度
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }




    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();//返回可以实际使用的窗口高度
        if (usableHeightNow != usableHeightPrevious) {
            //获取根布局的高度
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            if(Build.VERSION.SDK_INT < 19){
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                usableHeightSansKeyboard = usableHeightSansKeyboard-r.top;//减去状态栏高度
            }

            //与原始高度做差计算键盘高度，判断软键盘是否弹出
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // A gap of more than a quarter of the root height counts as the keyboard being open:
            // with root 1920 and usable 1000 the gap is 920 > 480, so the height becomes 1000;
            // with usable 1850 the gap is 70, so the height returns to 1920.
            if (heightDifference > (usableHeightSansKeyboard/4)) {//当键盘弹出的时候
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {//当键盘收起的时候
                frameLayoutParams.height = usableHeightSansKeyboard;
            }

            //应用新的可用高度
            mChildOfContent.requestLayout();
            //保存这次可用高度
            usableHeightPrevious = usableHeightNow;
        }
        }


    /**
     * 计算mChildOfContent可见高度
     *
     * @return 可见高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();//显示区域尺寸
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);//获取Window显示区域尺寸
        int top = r.top;
        r = new Rect();
        //获取mChildOfContent所在窗口的可见区域
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // From API 19 the decor's top offset is added back, so with top 60 and a visible frame
        // from 60 to 1000 the result is 1000 rather than 940.
        if(Build.VERSION.SDK_INT>=19) {
            return r.bottom - r.top + top;
        }
        return r.bottom - r.top;
    }
}
