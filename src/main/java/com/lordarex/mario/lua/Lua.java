/*
 * Static methods that Lua calls through the Cocos2d-x bridge: they report the SIM operator, return
 * a cover string, start a purchase through Mario and open another app. The constructor stores the
 * Context in a static field. checkSIM, the no-argument getProvidersType and moreGame all read that
 * field, so the constructor must run before them, as Mario.onCreate arranges. getCover and
 * getOperator answer the given Lua function with a string and then release it.
 */
package com.lordarex.mario.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.lordarex.supermario.Mario;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Lua {
	private static Context s_instance;
	
	private static Mario s_mario;

	private static int operatorLuaID;
	public Lua(final Context context, final Mario mario) {
		s_instance = context;
	}
	
	/**
	 * Remaps code 3 to 4; -1, 0, 1 and 2 pass through unchanged.
	 */
	public static int getProvidersType() {
		// 电信(3)对外返回4
		int result = getProvidersType(s_instance);
		if(result == 3) {
			result = 4;
		}
		return result;
	}

	/**
	 * 按IMSI前缀判断运营商：1移动，2联通，3电信，-1获取失败
	 */
	public static int getProvidersType(final Context context) {
		// The prefix checks are separate ifs, but the prefixes differ, so at most one sets result;
		// no match returns 0.
		int result = 0;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		if (imsi == null) {
			return -1;
		}
		if (imsi.startsWith("46000")) {
			result = 1;
		}
		if (imsi.startsWith("46002")) {
			result = 1;
		}

		if (imsi.startsWith("46001")) {
			result = 2;
		}
		if (imsi.startsWith("46003")) {
			result = 3;
		}

		return result;

	}
	
	public static void pay(int luaFunctionId, String id) {
		Mario.pay(luaFunctionId, id);
	}
	
	public static void getCover(int luaFunctionId) {
 	    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, Mario.s_cover);
 	    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	public static void getOperator(int luaFunctionId) {
		  operatorLuaID = luaFunctionId;
		  // checkSIM's code is sent as text, for example 2 becomes "2"; unlike getProvidersType, 3
		  // is not remapped.
		  String result =checkSIM()+"";
		  Cocos2dxLuaJavaBridge.callLuaFunctionWithString(operatorLuaID, result);
		  Cocos2dxLuaJavaBridge.releaseLuaFunction(operatorLuaID);
	}
	
	
	/*
	 * Sim卡运营商 移动运营商用户返回1，联通运营商用户返回2，电信运营商用户返回3
	 */
	public static int checkSIM() {
		int result = 0;
		TelephonyManager telephonyManager = (TelephonyManager) s_instance
				.getSystemService(Context.TELEPHONY_SERVICE); // 获取系统的管理者
		String simOperator = telephonyManager.getSimOperator(); // 获取到运营商号码
		if (simOperator != null) {
			// Matches whole strings, not prefixes; an empty or unrecognised value leaves 0.
			if (simOperator.equals("46000") || simOperator.equals("46002")
					|| simOperator.equals("46007")) {
				result = 1;// 移动
			} else if (simOperator.equals("46001")) {
				result = 2;// 联通
			} else if (simOperator.equals("46003")) {
				result = 3;// 电信
			}
		}
		return result;
	}
	
	
	
	/**
	 * s_instance must be an Activity or the cast throws ClassCastException; the launch itself runs
	 * on the UI thread.
	 */
	public static void moreGame(){
		//启动爱游戏客户端，未安装时打开网页
		
		((Activity) s_instance).runOnUiThread(new Runnable(){

			@Override
			public void run() {
				Intent intent; 
				try{
					// Any exception from looking up or starting the app lands in the catch branch,
					// which opens a web page instead.
					intent = s_instance.getPackageManager().getLaunchIntentForPackage("com.egame");
					s_instance.startActivity(intent);
				}catch(Exception e){
					intent= new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.cn/")); 
					s_instance.startActivity(intent);
				}
			}});
		
	}
}
