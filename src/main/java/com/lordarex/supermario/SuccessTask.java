/*
 * Runnable that answers the Lua function whose id Mario.aluaId holds at run time with "success",
 * releases that function and logs the id.
 */
package com.lordarex.supermario;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class SuccessTask implements Runnable {
	final IAPListener listener;

	SuccessTask(IAPListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Mario.printThread("success");
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
				Mario.aluaId, "success");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(
				Mario.aluaId);
		Log.d("IAPListener", "success, status code = " + Mario.aluaId);
	}

}
