/*
 * Checks Lua.pay end to end. It must store the Lua callback id, pick a paycode and price for the
 * SIM operator, and record a charge request. After the main looper runs, it must answer the
 * callback with success or fail. Whether an order pays is set on the Purchase singleton, and
 * charges are read from the TDGAVirtualCurrency log.
 */
package com.lordarex.supermario;

import static com.lordarex.supermario.MarioTest.lua;
import static com.lordarex.supermario.MarioTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordarex.mario.lua.Lua;

import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @After
    public void unpaid() {
        Purchase.getInstance().setPaying(false);
    }

    private static List<ShadowLog.LogItem> charges() {
        return ShadowLog.getLogsForTag("TDGAVirtualCurrency");
    }

    @Test
    public void unpaidOrderSendsFail() {
        start("46000", "460001234567890");
        Lua.pay(7, "1");
        assertEquals(7, Mario.aluaId);
        // Item "1" under 46000 gives paycode 30000899180104 at 30. The price is a double, so it
        // prints as 30.0.
        assertEquals("request " + Mario.orderID + " 30000899180104 30.0 CNY", charges().get(0).msg);
        assertTrue(Mario.orderID.startsWith(Mario.acc));
        // The fail result is checked only after the work posted to the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("call 7 fail;release 7;", lua());
        assertEquals(1, charges().size());
    }

    @Test
    public void paidOrderSendsSuccessAndRecordsTheCharge() {
        start("46000", "460001234567890");
        Purchase.getInstance().setPaying(true);
        Lua.pay(8, "2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("call 8 success;release 8;", lua());
        // Entry 0 is the request. The success line repeats the same order id, paycode and 12.0
        // price.
        assertEquals("success " + Mario.orderID + " 30000899180105 12.0 CNY", charges().get(1).msg);
    }

    @Test
    public void itemTablesByOperatorWithDefaults() {
        // Each row is an operator, an item id, the expected paycode and the expected price. Item
        // "12" under 46000 and item "3" under 46003 expect the same paycode and 30 as item "1".
        Object[][] cases = {{"46000", "6", "30000899180103", 6}, {"46000", "12", "30000899180104", 30},
                {"46001", "3", "5158479", 2}, {"46003", "3", "30000899180104", 30}};
        for (Object[] c : cases) {
            start((String) c[0], "460001234567890");
            // Cleared after each start so that get(0) is this row's charge request.
            ShadowLog.clear();
            Lua.pay(9, (String) c[1]);
            assertEquals(c[2], Mario.payCode);
            assertTrue(charges().get(0).msg.endsWith(" " + c[2] + " " + c[3] + ".0 CNY"));
        }
    }

    @Test
    public void nonNumericIdThrowsBeforeCharging() {
        start("46000", "460001234567890");
        // Reset so that the check below shows pay threw before storing the new callback id 10.
        Mario.aluaId = 0;
        try {
            Lua.pay(10, "one");
            fail();
        } catch (NumberFormatException expected) {
        }
        // Running the looper makes sure no posted result was left waiting to reach the bridge.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Mario.aluaId);
        assertTrue(charges().isEmpty());
        assertEquals("", lua());
    }
}
