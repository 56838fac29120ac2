/*
 * Helpers built around Context: reading a class name from a Context's toString and caching an
 * application Context. The cached Context is either set directly or found through reflection on
 * ActivityThread. It is then used to read colors across API levels; launching activities is also
 * supported.
 */
package com.cyromex.app.lib.util.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyromex.app.lib.util.ReflectUtil;

/**
 * 跟Context相关的工具
 */
public class ContextUtil {
	/**
	 * 从Context的toString中取出Activity的类名
	 */
	public static String getRunningActivityName(Context context)  {  
        String runningActivity = context.toString();  
        // This takes the text between the last "." and the first "@", so "com.x.MainActivity@1a2b"
        // gives "MainActivity".
        return runningActivity.substring(runningActivity.lastIndexOf(".")+1,runningActivity.indexOf("@"));  
    } 
	
	private static Context appContext;

	/**
	 * 通过反射ActivityThread获取应用的Context
	 */
	public static Context getAppContext()  {  
        // The reflective lookup runs only while nothing is cached; once set here or through
        // setAppContext, the static value is reused.
        if (appContext == null) {
        	Object obj = ReflectUtil.invokeStaticMethodAll(ReflectUtil.getClassFromName("android.app.ActivityThread"), "currentApplication", new Class[0], new Object[0]);
        	appContext = (Context) ReflectUtil.invokeMethodAll(obj, "getApplicationContext", new Class[0], new Object[0]);
		} 
        return appContext;
    } 
	
	public static void setAppContext(Context context) {
		appContext = context;
	}

	/**
	 * 跳转某个界面
	 * 
	 * @param context
	 *            当前界面环境
	 * @param cls
	 *            目标界面环境
	 */
	public static void startActivity(Context context, Class<?> cls  ) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}
	
	public static int getColor(int id) {
		// From API 23, getColor takes a Theme argument, and here it is passed null.
		if (Build.VERSION.SDK_INT >= 23) {
			return getAppContext().getResources().getColor(id, null);
		}else{
			return getAppContext().getResources().getColor(id);
		}
	}
}
