// Stand-in for the quick-cocos2d-x native utilities: it keeps the activity.
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNative {
    static Activity activity;

    public static void init(Activity activity) {
        PSNative.activity = activity;
    }
}
