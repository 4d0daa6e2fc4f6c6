// Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here): it shows the view
// that onCreateView() gives, and runs GL-thread tasks on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    /**
     * Main looper here; cocos2d-x queues them on the GL thread.
     */
    public void runOnGLThread(Runnable task) {
        glHandler.post(task);
    }
}
