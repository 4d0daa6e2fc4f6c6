/*
 * Runnable that answers one Lua function, whose id is fixed at construction, with "fail" and then
 * releases it.
 */
package com.lordarex.supermario;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class OrderFailTask implements Runnable {
    private final int luaFunctionId;
    final OrderCallback orderCallback;

    OrderFailTask(OrderCallback orderCallback, int luaFunctionId) {
        this.orderCallback = orderCallback;
        this.luaFunctionId = luaFunctionId;
    }

    @Override
    public void run() {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(this.luaFunctionId, "fail");
        // Release follows the call, since the function must still exist to receive the result.
        Cocos2dxLuaJavaBridge.releaseLuaFunction(this.luaFunctionId);
    }
}
