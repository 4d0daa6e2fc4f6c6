/*
 * Receives the purchase SDK's callbacks and turns them into results. Init results become a text
 * message posted to the IAPHandler passed in. Billing results decide whether OrderSuccessTask or
 * OrderFailTask runs on the GL thread for the Lua function whose id pay stored in Mario.aluaId.
 * Result strings built from the detail map are only printed, and the four download and apply hooks
 * do nothing.
 */
package com.lordarex.supermario;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";
	private Mario context;
	private IAPHandler iapHandler;
	
	public IAPListener(Context context, IAPHandler iapHandler) {
		super();
		// Casts to Mario, so passing any other Context throws ClassCastException.
		this.context = (Mario)context;
		this.iapHandler = iapHandler;
		
	}


	@Override
	public void onAfterApply() {
	}

	
	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}
	
	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// Message code 10000 carries the readable init reason as obj, and sendToTarget hands it to
		// iapHandler.
		Message msg = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap details) {
		Mario.printThread("onBillingFinish");
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		
		iapHandler.obtainMessage(10001);
		// Only these three codes count as a successful order; every other code, including unknown
		// ones, takes the failure branch.
		if (code == 102 || code == 104 || code == 1001) {
			if (details != null) {
				// Detail values are cast to String, so a non-String entry throws
				// ClassCastException; missing or blank entries are skipped.
				String leftday = (String) details.get("LeftDay");
				if(leftday != null && leftday.trim().length() != 0) {
					result += ",剩余时间 ： " + leftday;
				}
				
				String orderID = (String) details.get("OrderId");
				if(orderID != null && orderID.trim().length() != 0) {
					result += ",OrderID ： " + orderID;
				}
				
				String paycode = (String) details.get("Paycode");
				if(paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				
				String tradeID = (String) details.get("TradeID");
				if(tradeID != null && tradeID.trim().length() != 0) {
					result += ",tradeID:" + tradeID;
				}
			
				String ordertype = (String) details.get("OrderType");
				if(ordertype != null && ordertype.trim().length() != 0) {
					result += ",ORDERTYPE:" + ordertype;
				}
			}
			//付费成功
			Mario.s_instance.runOnGLThread(new OrderSuccessTask(new OrderCallback(Mario.aluaId), Mario.aluaId));
		} else {
			result = "订购结果：" + Purchase.getReason(code);
			//付费失败
			Mario.s_instance.runOnGLThread(new OrderFailTask(new OrderCallback(Mario.aluaId), Mario.aluaId));
		}
		System.out.println(result);
	}
	

	@Override
	public void onQueryFinish(int code, HashMap details) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";

		// Only code 101 reads the detail fields from details.
		if (code == 101) {
			String leftday = (String) details.get("LeftDay");
			if(leftday != null && leftday.trim().length() != 0) {
				result += ",剩余时间 ： " + leftday;
			}
			
			String orderID = (String) details.get("OrderId");
			if(orderID != null && orderID.trim().length() != 0) {
				result += ",OrderID ： " + orderID;
			}
			
			String paycode = (String) details.get("Paycode");
			if(paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
		} else {
			// Any other code replaces the text with the SDK's reason; a query sends nothing back
			// to Lua.
			result = "查询结果："+ Purchase.getReason(code);
		}
		System.out.println(result);
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
	}
}
