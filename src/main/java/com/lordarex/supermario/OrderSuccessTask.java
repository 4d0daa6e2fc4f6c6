/*
 * Runnable that answers the Lua function fixed at construction with "success", releases it, then
 * reports the charge to TalkingData.
 */
package com.lordarex.supermario;

import com.tendcloud.tenddata.TDGAVirtualCurrency;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class OrderSuccessTask implements Runnable {
    private final int luaFunctionId;
    final OrderCallback orderCallback;

    OrderSuccessTask(OrderCallback orderCallback, int luaFunctionId) {
        this.orderCallback = orderCallback;
        this.luaFunctionId = luaFunctionId;
    }

    @Override
    public void run() {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(this.luaFunctionId, "success");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(this.luaFunctionId);
        // Mario.orderID is read at run time, so it names the charge request of the latest pay
        // call.
        TDGAVirtualCurrency.onChargeSuccess(Mario.orderID);

    }
}
