package cn.com.talsavia.handmade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.talsavia.handmade.ui.activity.MainActivity;
import cn.com.talsavia.handmade.util.Constants;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: launches MainActivity against the stubs/ server and prints the texts on
 * the screen after each step of -Dsteps, separated by ";":
 * tap:TEXT, type:VIEW_ID=TEXT, back, cart:GOODS_ID (the host adds a goods to the cart).
 */
public class StartApp extends ShopTestBase {

    @Test
    public void run() throws Exception {
        ArrayList<ActivityController<?>> stack = new ArrayList<>();
        start(MainActivity.class, null);
        stack.add(controllers.get(0));
        print("start", stack);
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            Activity top = (Activity) stack.get(stack.size() - 1).get();
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("tap:")) {
                tap(top, arg);
            } else if (step.startsWith("type:")) {
                String[] idText = arg.split("=", 2);
                type(top, top.getResources().getIdentifier(idText[0], "id", top.getPackageName()), idText[1]);
            } else if (step.equals("back")) {
                top.finish();
            } else if (step.startsWith("cart:")) {
                post(Constants.ADDCAR, "userId", Constants.user.getId(), "goodsId", arg, "payCount", "1");
                EventBus.getDefault().post("updataCar");
            }
            settle();
            print(step, stack);
        }
    }

    /** Follows the screens the app opened or closed, then prints the one on top. */
    void print(String step, ArrayList<ActivityController<?>> stack) throws Exception {
        while (true) {
            Activity top = (Activity) stack.get(stack.size() - 1).get();
            Intent intent = shadowOf(top).peekNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                shadowOf(top).getNextStartedActivity();
                continue;
            } else if (intent != null) {
                stack.get(stack.size() - 1).pause().stop();
                next(top);
                stack.add(controllers.get(controllers.size() - 1));
            } else if (top.isFinishing() && stack.size() > 1) {
                controllers.remove(stack.remove(stack.size() - 1).pause().stop().destroy());
                stack.get(stack.size() - 1).restart().resume();
            } else {
                break;
            }
            settle();
        }
        Activity top = (Activity) stack.get(stack.size() - 1).get();
        System.out.println("== " + step + " -> " + top.getClass().getSimpleName() + ": "
                + String.join(" | ", texts(screen(top), new ArrayList<>())));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }
}
