/*
 * Stores and reads typed values in Android SharedPreferences, and uses them to keep a session
 * token taken from HTTP response headers. savaHead picks the header named MyConstants.SETTOKEN and
 * saves it through putData into the preferences file MyConstants.TOKEN, under that same header
 * name. getHeader reads it back through getData as a String and wraps it as a name/value pair for
 * a later request. Before any token is saved, getHeader gets back an empty string, the String
 * default in getData.
 */
package com.sybetro.creditzhejiang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybetro.creditzhejiang.common.MyConstants;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyDataUtils
{
	/**
	 * 存储数据组(String,Boolean,Float,Integer,Long)
	 * @param context 上下文
	 * @param fileName 文件名
	 * @param value 数据组
	 */
	public static void putData(Context context,String fileName,
			Map<String, Object> value)
	{
		SharedPreferences preferences=context.getSharedPreferences(
				fileName, context.MODE_PRIVATE);
		SharedPreferences.Editor editor=preferences.edit();
		for (Map.Entry<String, Object> valueInfo : value.entrySet())
		{
			String key=valueInfo.getKey();
			Object data=valueInfo.getValue();
			// Values of any other type are skipped without notice, and a null value fails every
			// instanceof test, so it is skipped too.
			if (data instanceof String)
				editor.putString(key, (String)data);
			else if (data instanceof Boolean)
				editor.putBoolean(key, (Boolean)data);
			else if (data instanceof Float)
				editor.putFloat(key, (Float)data);
			else if (data instanceof Long)
				editor.putLong(key, (Long)data);
			else if (data instanceof Integer)
				editor.putInt(key, (Integer)data);
		}
		// commit writes synchronously, so all puts from the map are saved together and are
		// persisted before this method returns.
		editor.commit();
	}

	/**
	 * 获取数据
	 * @param context 上下文
	 * @param fileName 文件名
	 * @param key 关键字
	 * @param tag 数据类型 
	 * @return 对应类型数据，若无对应类型则返回Boolean类型数据，若参数均为null则返回null
	 */
	public static Object getData(Context context, String fileName,
			String key, Class tag)
	{
		if (context == null && fileName == null & tag == null & key == null)
			return null;
		else
		{		
			SharedPreferences preferences=context.getSharedPreferences(
					fileName, context.MODE_PRIVATE);			
			// Types are matched by class name, and any tag other than String, Integer, Float or
			// Long, Boolean included, falls to the boolean read. A missing key gives an empty
			// string, 0, 0f, 0L or false.
			if (tag.getName().equals(String.class.getName()))
				return preferences.getString(key, "");					
			else if (tag.getName().equals(Integer.class.getName()))
				return preferences.getInt(key, 0);				
			else if (tag.getName().equals(Float.class.getName()))
				return preferences.getFloat(key, 0);				
			else if (tag.getName().equals(Long.class.getName()))
				return preferences.getLong(key, 0);
			else
				return preferences.getBoolean(key, false);
		}
	}
	
	/**
	 * 存储header
	 * @param context
	 * @param headers
	 */
	public static void savaHead(Context context, Header[] headers){		
		for (Header header : headers)
		{
			//若返回Header与本地匹配则进存储
			if (header.getName().equals(MyConstants.SETTOKEN))
			{
				Map<String, Object> map = new HashMap<String, Object>();
				// The key is the header name itself, which equals MyConstants.SETTOKEN, so
				// getHeader finds the token under that key.
				map.put(header.getName(), header.getValue());			
				putData(context, MyConstants.TOKEN, map);
			}
		}
	}
	
	public static NameValuePair getHeader(Context context){		
		Object sessionTokenID = getData(context, 
								MyConstants.TOKEN, MyConstants.SETTOKEN, String.class);
		return new BasicNameValuePair(MyConstants.SETTOKEN, (String) sessionTokenID);			

	}	
}
