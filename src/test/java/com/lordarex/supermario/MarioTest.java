/*
 * Drives the whole activity under Robolectric and holds the helpers the other test classes share:
 * start launches Mario with a chosen SIM, and lua reads back the Lua bridge log. The tests cover
 * startup, the back key, the forwarding of activity results, and the printed query and unsubscribe
 * results. They read outcomes from shadows, the log and standard output.
 */
package com.lordarex.supermario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tendcloud.tenddata.TalkingDataGA;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarioTest {

    /** Launches Mario as Android does, with this SIM operator and IMSI. */
    static Mario start(String operator, String imsi) {
        // The values go on the application's TelephonyManager before the activity is built, so
        // anything read during setup already sees them.
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator(operator);
        shadowOf(telephony).setSubscriberId(imsi);
        // setup() takes the activity through create, start and resume.
        Mario mario = Robolectric.buildActivity(Mario.class).setup().get();
        // Idling runs whatever setup posted to the main looper, such as GL-thread tasks and
        // handler messages, so callers see their effects at once.
        shadowOf(Looper.getMainLooper()).idle();
        return mario;
    }

    /** What the Lua functions got, as the engine's bridge logged it. */
    static String lua() {
        // Joins every message under the bridge tag, each followed by ';'. For example, a call and
        // a release of 3 give "call 3 1;release 3;". Messages pile up until ShadowLog.clear().
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            calls.append(item.msg).append(';');
        }
        return calls.toString();
    }

    @Test
    public void startsTheGame() {
        Mario mario = start("46000", "460001234567890");

        assertTrue(mario.isResumed());
        assertTrue((mario.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = mario.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // The device id stub keeps its id in shared preferences, so asking again returns the id
        // Mario already stored.
        assertEquals(TalkingDataGA.getDeviceId(mario), Mario.acc);
        // The text ends with the reason the stub Purchase gives for its init code 100.
        assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyAsksBeforeExitUnlessOperatorIs2() {
        Mario mario = start("46000", "460001234567890");
        assertTrue(mario.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏？", shadowOf(dialog).getMessage());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("返回", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Without the reset, getLatestAlertDialog would still return the first dialog and the null
        // check could not pass.
        ShadowAlertDialog.reset();
        // With 46001, which getOperator reports as 2, the key is still consumed but no dialog
        // appears.
        mario = start("46001", "460011234567890");
        assertTrue(mario.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void activityResultsGoToThePluginLayer() {
        Mario mario = start("46000", "460001234567890");
        mario.onActivityResult(5, Activity.RESULT_OK, null);
        // The plugin stub logs the codes as given, and RESULT_OK is -1.
        assertEquals("onActivityResult 5 -1", ShadowLog.getLogsForTag("PluginWrapper").get(0).msg);
    }

    @Test
    public void queryAndUnsubscribeResultsArePrinted() {
        start("46000", "460001234567890");
        // Standard output is swapped for a buffer and put back in finally, so a throwing listener
        // call cannot leave later tests printing into it.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            HashMap<String, String> details = new HashMap<String, String>();
            details.put("LeftDay", "30");
            details.put("OrderId", "A1");
            details.put("Paycode", "30000899180104");
            // Code 101 with details must print the days left, order id and paycode. Code 401, even
            // with null details, must still print one line, and so must the unsubscribe result.
            Mario.mListener.onQueryFinish(101, details);
            Mario.mListener.onQueryFinish(401, null);
            Mario.mListener.onUnsubscribeFinish(401);
        } finally {
            System.setOut(out);
        }
        // Output follows call order, so entries 0 to 2 belong to the three calls above.
        String[] lines = printed.toString().split("\n");
        assertEquals("查询成功,该商品已购买,剩余时间 ： 30,OrderID ： A1,Paycode:30000899180104", lines[0]);
        assertTrue(lines[1].startsWith("查询结果："));
        assertTrue(lines[2].startsWith("退订结果："));
    }
}
