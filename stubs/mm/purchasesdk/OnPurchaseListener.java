// Stand-in for the MM purchase SDK's listener (the billing service is not rebuilt here).
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onAfterApply();

    void onAfterDownload();

    void onBeforeApply();

    void onBeforeDownload();

    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap details);

    void onQueryFinish(int code, HashMap details);

    void onUnsubscribeFinish(int code);
}
