// Stand-in for the MM purchase SDK (the billing service is not rebuilt here). Every order is
// answered unpaid, unless a test's own call to setPaying(true) has set it to pay.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class Purchase {
    static final int INIT_OK = 100;
    static final int ORDER_OK = 102;
    static final int NOT_PAID = 401;

    private static Purchase instance;
    private boolean paying;

    public static synchronized Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public static String getReason(int code) {
        switch (code) {
            case INIT_OK:
                return "初始化成功";
            case ORDER_OK:
                return "订购成功";
            case NOT_PAID:
                return "未付费";
            default:
                return "错误码 " + code;
        }
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    /**
     * Always reports INIT_OK in this stub, unlike the MM SDK, which can report an init failure.
     */
    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String paycode, int quantity, String userData,
            boolean nextTime, OnPurchaseListener listener) {
        if (!paying) {
            listener.onBillingFinish(NOT_PAID, null);
            return;
        }
        HashMap<String, String> details = new HashMap<String, String>();
        details.put("OrderId", UUID.randomUUID().toString());
        details.put("Paycode", paycode);
        listener.onBillingFinish(ORDER_OK, details);
    }
}
