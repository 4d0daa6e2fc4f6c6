/*
 * Hosts the Cocos2d-x game and links it to the purchase SDK and TalkingData analytics through
 * static state. onCreate fills the static references to this activity and builds the Lua helper so
 * Lua.checkSIM can read the context. It then caches the SIM operator code and initialises
 * analytics and the purchase SDK with mListener. A purchase starts when Lua calls pay, which maps
 * the item number and operator to an item code and price, records a charge request that sets
 * orderID, stores the Lua callback id in aluaId and has toPay place the order on the UI thread.
 * IAPListener later answers Lua on the GL thread using aluaId and orderID.
 */
package com.lordarex.supermario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.anysdk.framework.PluginWrapper;
import com.lordarex.mario.lua.Lua;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.text.SimpleDateFormat;
import java.util.Date;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;

public class Mario extends Cocos2dxActivity {
    // Used to load the 'game' library on application startup.
    static {
        // Runs once when the class loads, before onCreate; if the native library is missing, the
        // class fails to load with UnsatisfiedLinkError.
        System.loadLibrary("game");
    }

    public static String acc;
    public static String talkId = "YOUR_TALKINGDATA_APP_ID";
    public static String pupChannelId = "normal001";

    /**
     * activity, context and me all refer to the same activity once onCreate has run, and stay null
     * before that.
     */
    public static Activity activity;
    public static Context context;
    public static Activity me;
    /**
     * Returned unchanged to Lua by Lua.getCover.
     */
    public static String s_cover = "yidong";

    //----------------------------------mm支付---------------------------------------
    public static ProgressDialog mProgressDialog;
    /**
     * Used to post work to the UI and GL threads and as the dialog owner; null until onCreate sets
     * it.
     */
    static Cocos2dxActivity s_instance;
    public static String payCode = null;
    /**
     * Lua function id of the purchase in progress; each pay call overwrites it, and IAPListener,
     * SuccessTask and FailTask read its current value when a result arrives.
     */
    public static int aluaId = 0;
    /**
     * Set by recordChargeRequest and read by OrderSuccessTask to report the charge as successful.
     */
    public static String orderID;

    /**
     * 计费管理类
     */
    public static Purchase purchase;
    public static IAPListener mListener;

    /**
     * SIM operator code from Lua.checkSIM, read once in onCreate; 1 or 2 select item codes in pay,
     * and 2 also changes what the back key does.
     */
    private static int operator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;

        // Must come before checkSIM, which reads the context this constructor stores in Lua.
        new Lua(this, this);
	        operator = Lua.checkSIM();

        PSNative.init(this);
        PSNetwork.init(this);

        keepScreenOn();

        me = this;
        s_instance = this;

        TalkingDataGA.init(this, talkId, pupChannelId);

        // setAccount is called twice with the same device id: the first result supplies the
        // account id for acc, and the second marks the account anonymous.
        TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA
                .getDeviceId(this));
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this))
                .setAccountType(TDGAAccount.AccountType.ANONYMOUS);
        // acc becomes the prefix of every orderID built in recordChargeRequest.
        acc = account.getAccountId();

        //-----------------------mm-------------------------------------------------
        IAPHandler iapHandler = new IAPHandler(this);
        mListener = new IAPListener(this, iapHandler);
        purchase = Purchase.getInstance();
        // init reports back through mListener.onInitFinish, which posts the reason to iapHandler.
        purchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
        purchase.init(context, mListener);


    }

    /**
     * 记录TalkingData充值请求
     */
    public static void recordChargeRequest(String goodName, String price) {
        // Seconds are followed by milliseconds with no separator, so two requests in the same
        // millisecond get the same orderID.
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ssS");
        String dateStr = format.format(new Date());
        orderID = acc + dateStr;

        String payType = "掌支付";
        String currencyType = "CNY";
        // In pay, price is count as text, so count 12 becomes "12" and then amount 12.0; a
        // non-numeric price throws NumberFormatException. The virtual balance is set equal to the
        // amount.
        double amount = Double.parseDouble(price);
        double virtualBalance = amount;
        TDGAVirtualCurrency.onChargeRequest(orderID, goodName, amount,
                currencyType, virtualBalance, payType);
    }

    public static void toPay(String payCode) {
        printThread(payCode);
        // purchase.order runs on the UI thread; the Runnable captures the payCode parameter, which
        // shadows the field of the same name.
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Orders quantity 1 with mListener, whose onBillingFinish later reports the
                // outcome.
                purchase.order(context, payCode, 1, "test monthly", false, mListener);
            }
        });
    }


    /**
     * 测试方法
     */
    public static void printThread(String s) {
        System.out.println("-----" + s + "--当前线程ID：" + Thread.currentThread().getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results to the AnySDK plugin layer after the framework's own handling.
        PluginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /* 保持屏幕常亮 */
    private void keepScreenOn() {
        // The flag keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public static void pay(int luaFunctionId, String id) {
        // These defaults remain when id matches none of 1 to 11, or when operator is neither
        // 1 nor 2 (for example 3 or 0).
        String itemID = "30000899180104";
        int count = 30;
        // id must be a decimal integer string; otherwise parseInt throws NumberFormatException
        // before aluaId or orderID change.
        int idi = Integer.parseInt(id);
        // Each id has one item code and count per operator, and count is later passed as the
        // price. For example, id "2" with operator 1 gives "30000899180105" and 12, and with
        // operator 2 gives "5158477" and 15.
        if (idi == 1) {// 3000
            if (operator == 1) {
                System.out.print("===========3000金币============" + id);
                itemID = "30000899180104";
                count = 30;
            }
            //联通
            else if (operator == 2) {
                System.out.print("===========1500金币============" + id);
                itemID = "5158477";
                count = 15;
            }

        } else if (idi == 2) {// 1200
            //移动
            if (operator == 1) {
                System.out.print("============1200金币============" + id);
                itemID = "30000899180105";
                count = 12;
            }
            //联通
            else if (operator == 2) {
                System.out.print("===========600金币============" + id);
                itemID = "5158477";
                count = 15;
            }
        } else if (idi == 3) {// 600
            //移动
            if (operator == 1) {
                System.out.print("fuck===3====600金币==========" + id);
                itemID = "30000899180106";
                count = 6;
            }
            //联通
            else if (operator == 2) {
                System.out.print("fuck===3====200金币==========" + id);
                itemID = "5158479";
                count = 2;
            }
        } else if (idi == 4) {//300
            //移动
            if (operator == 1) {
                System.out.print("fuck===4======300钻石========" + id);
                itemID = "30000899180101";
                count = 30;
            }
            //联通
            else if (operator == 2) {
                System.out.print("fuck===4======150钻石========" + id);
                itemID = "5158480";
                count = 15;
            }

        } else if (idi == 5) {// 120
            //移动
            if (operator == 1) {
                System.out.print("fuck===5======120钻石========" + id);
                itemID = "30000899180102";
                count = 12;
            }
            //联通
            else if (operator == 2) {
                System.out.print("fuck===4======60钻石========" + id);
                itemID = "5158481";
                count = 6;
            }
        } else if (idi == 6) {// 60
            //移动
            if (operator == 1) {
                System.out.print("fuck===6=======60钻石=======" + id);
                itemID = "30000899180103";
                count = 6;
            }
            //联通
            else if (operator == 2) {
                System.out.print("fuck===4======20钻石========" + id);
                itemID = "5158482";
                count = 2;
            }
        } else if (idi == 7) {// 超值装备礼包
            //移动
            if (operator == 1) {
                System.out.print("fuck===7======超值装备礼包========" + id);
                itemID = "30000899180107";
                count = 29;
            }
            //联通
            else if (operator == 2) {
                System.out.print("fuck===7======超值装备礼包========" + id);
                itemID = "5158483";
                count = 19;
            }
        } else if (idi == 8) {// 实惠礼包
            //移动
            if (operator == 1) {
                System.out.print("fuck===8======实惠礼包========" + id);
                itemID = "30000899180108";
                count = 30;
            }
            //联通
            else if (operator == 2) {
                System.out.print("fuck===8======实惠礼包========" + id);
                itemID = "5158484";
                count = 30;
            }
        } else if (idi == 9) {// 首充礼包
            //移动
            if (operator == 1) {
                System.out.print("fuck===9========首充礼包======" + id);
                itemID = "30000899180109";
                count = 2;
            }
            //联通
            else if (operator == 2) {
                System.out.print("fuck===9========首充礼包======" + id);
                // Ids 9, 10 and 11 fall back to the same item and count as id 4 when operator
                // is 2.
                itemID = "5158480";
                count = 15;
            }
        } else if (idi == 10) {//道具礼包
            //移动
            if (operator == 1) {
                System.out.print("fuck===10======道具礼包========" + id);
                itemID = "30000899180111";
                count = 4;
            }
            //联通
            else if (operator == 2) {
                System.out.print("fuck===4======道具礼包========" + id);
                itemID = "5158480";
                count = 15;
            }
        } else if (idi == 11) {// 超值道具礼包
            //移动
            if (operator == 1) {
                System.out.print("fuck===11=======超值道具礼包=========" + id);
                itemID = "30000899180110";
                count = 6;
            }
            //联通
            else if (operator == 2) {
                System.out.print("fuck===4======超值道具礼包========" + id);
                itemID = "5158480";
                count = 15;
            }
        }
        // recordChargeRequest must run before toPay so that orderID is set before OrderSuccessTask
        // reads it.
        recordChargeRequest(itemID, String.valueOf(count));
        // Set before toPay so the id is in place when IAPListener reads it on billing finish.
        aluaId = luaFunctionId;

        // payCode keeps the last item code, and toPay receives it as its argument.
        payCode = itemID;
        printThread("toPay");
        toPay(payCode);
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
        switch (pKeyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // When operator is 2, the back key is consumed and nothing else happens.
                if (operator != 2) {
                    // The negative button only closes the dialog; the positive button ends the
                    // whole process.
                    new AlertDialog.Builder(s_instance)
                            .setMessage("确定要退出游戏？")
                            .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // System.exit ends the process at once, without the activity's
                                    // onPause or onDestroy callbacks running.
                                    System.exit(0);
                                }
                            }).show();
                }

                // Returning true consumes the back key whether or not the dialog was shown, so
                // this key never finishes the activity.
                return true;
            }
            default:
                // Other keys keep the Cocos2dxActivity behaviour.
                return super.onKeyDown(pKeyCode, pKeyEvent);
        }
    }

}
