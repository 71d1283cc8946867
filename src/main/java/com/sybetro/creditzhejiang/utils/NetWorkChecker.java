/*
 * Reports network connectivity through the system ConnectivityManager, behind one shared instance.
 */
package com.sybetro.creditzhejiang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 联网检测类
 * */
public class NetWorkChecker {
	public static NetWorkChecker instance;
	private static ConnectivityManager manager;
	
	/**
	 * Each call refreshes the static manager from the given context, so getInterface must run
	 * before isAvailable or isMobile.
	 */
	public static NetWorkChecker getInterface(Context context){		
		if (instance == null)
		{
			instance = new NetWorkChecker();
		}
		manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return instance;
	}
	
	/**
	 * 获取当前网络接入状态
	 * @return 若已连上WIFI或移动网络则为true
	 */
	public boolean isAvailable(){
		// No active network gives null, which counts as unavailable.
		NetworkInfo netinfo = manager.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isAvailable())
			return true;
		return false;
	}
	
	/**
	 * 获取当前接入是否为移动网络
	 * @return 若连上为WIFI则为false。 若为移动网络则为true
	 */
	public boolean isMobile(){
		// Looks at the mobile network alone, not at which network is active.
		NetworkInfo mobNetInfo = 
				manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if(mobNetInfo != null && mobNetInfo.isConnected())
			return true;
		return false;
	}
}
