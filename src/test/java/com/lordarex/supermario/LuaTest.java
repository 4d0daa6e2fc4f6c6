/*
 * Checks the static Lua entry points against a started Mario. It checks what each one sends back
 * through the logging Lua bridge, what it reads from the SIM operator and IMSI, and which activity
 * it starts. Each test launches with MarioTest.start, changes the shadow TelephonyManager or
 * package manager, and then reads the bridge log or the started-activity queue.
 */
package com.lordarex.supermario;

import static com.lordarex.supermario.MarioTest.lua;
import static com.lordarex.supermario.MarioTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.lordarex.mario.lua.Lua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LuaTest {

    @Test
    public void getOperatorSendsTheOperatorCodeAndReleases() {
        Mario mario = start("46000", "460001234567890");
        TelephonyManager telephony = (TelephonyManager) mario.getSystemService(Context.TELEPHONY_SERVICE);
        // Each pair is a SIM operator code and the value getOperator must send. The operator
        // changes after start, so it must be read on each call; null gives 0.
        String[][] cases = {{"46000", "1"}, {"46002", "1"}, {"46007", "1"}, {"46001", "2"},
                {"46003", "3"}, {"46011", "0"}, {null, "0"}};
        for (String[] c : cases) {
            // lua() returns every bridge message so far, so without this each case would also see
            // the calls of the cases before it.
            ShadowLog.clear();
            shadowOf(telephony).setSimOperator(c[0]);
            Lua.getOperator(3);
            assertEquals(c[0], "call 3 " + c[1] + ";release 3;", lua());
        }
    }

    @Test
    public void getProvidersTypeReadsTheImsi() {
        Mario mario = start("46000", "460001234567890");
        TelephonyManager telephony = (TelephonyManager) mario.getSystemService(Context.TELEPHONY_SERVICE);
        // IMSI prefixes and the type the no-argument getProvidersType must return; a null IMSI
        // gives -1.
        Object[][] cases = {{"460001", 1}, {"460021", 1}, {"460011", 2}, {"460031", 4}, {"460071", 0},
                {null, -1}};
        for (Object[] c : cases) {
            shadowOf(telephony).setSubscriberId((String) c[0]);
            assertEquals(String.valueOf(c[0]), c[1], Lua.getProvidersType());
        }
        // The same 460031 that gives 4 above must give 3 through the overload that takes the
        // activity.
        shadowOf(telephony).setSubscriberId("460031");
        assertEquals(3, Lua.getProvidersType(mario));
    }

    @Test
    public void getCoverSendsTheCoverAndReleases() {
        start("46000", "460001234567890");
        Lua.getCover(4);
        assertEquals("call 4 yidong;release 4;", lua());
    }

    @Test
    public void moreGameOpensTheEgameAppElseTheSite() {
        Mario mario = start("46000", "460001234567890");
        Lua.moreGame();
        Intent browser = shadowOf(mario).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://play.cn/", browser.getDataString());

        // With no matching app installed, the browser intent comes first. Registering a launcher
        // activity in that package must then make moreGame start it.
        ShadowPackageManager packages = shadowOf(mario.getPackageManager());
        ComponentName egame = new ComponentName("com.egame", "com.egame.Main");
        packages.addActivityIfNotPresent(egame);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(egame, launcher);
        // getNextStartedActivity consumes the earlier start, so this reads the new one.
        Lua.moreGame();
        assertEquals(egame, shadowOf(mario).getNextStartedActivity().getComponent());
    }
}
