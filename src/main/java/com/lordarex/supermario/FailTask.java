/*
 * Runnable that answers the Lua function whose id Mario.aluaId holds at run time with "fail",
 * releases it and logs that id.
 */
package com.lordarex.supermario;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class FailTask implements Runnable {
    final IAPListener listener;

    FailTask(IAPListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    	Mario.printThread("fail");
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
		Mario.aluaId, "fail");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(
		Mario.aluaId);

        Log.d("IAPListener", "fail, status code = " + Mario.aluaId);
    }
}
