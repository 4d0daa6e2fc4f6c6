/*
 * Holds one Lua function id; onFailure shows a short toast with the error message and schedules
 * OrderFailTask on the GL thread to answer that function with "fail".
 */
package com.lordarex.supermario;

import android.widget.Toast;

class OrderCallback {

    private final int luaFunctionId;

    OrderCallback(int luaFunctionId) {
        this.luaFunctionId = luaFunctionId;
    }

    public void onFailure(int errorCode, String errorMsg) {
        Toast.makeText(Mario.s_instance, "充值失败, errorMsg: " + errorMsg, Toast.LENGTH_SHORT).show();
        Mario.s_instance.runOnGLThread(new OrderFailTask(this, this.luaFunctionId));
    }
}
