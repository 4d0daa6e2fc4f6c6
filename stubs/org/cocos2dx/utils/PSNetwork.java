// Stand-in for the quick-cocos2d-x network utilities: it keeps the activity.
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNetwork {
    static Activity activity;

    public static void init(Activity activity) {
        PSNetwork.activity = activity;
    }
}
