// Stand-in for the AnySDK plugin layer (sign-in, ad and billing plugins are not rebuilt here): it
// logs the activity results it is handed.
package com.anysdk.framework;

import android.content.Intent;
import android.util.Log;

public class PluginWrapper {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PluginWrapper", "onActivityResult " + requestCode + " " + resultCode);
    }
}
