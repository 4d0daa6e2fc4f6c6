/*
 * Shows text sent from any thread as a short toast. Any other what value is dropped, and obj for
 * 10000 must be a String or the cast throws.
 */
package com.lordarex.supermario;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the billing SDK's results to the player. Message 10000 carries the init result text.
 */
public class IAPHandler extends Handler {

    private final Activity context;

    public IAPHandler(Activity context) {
        // The main looper makes handleMessage run on the UI thread, where the toast can be shown.
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10000) {
            Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }
}
