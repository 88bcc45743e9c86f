/*
 * Builds the text that Sign implementations sign: parameters sorted by name and joined as
 * name=value pairs separated by &.
 */
package com.alnerel.framework.common.apisign;

import java.util.Map;
import java.util.TreeMap;

/**
 * 签名基类，提供待签名字符串的拼装
 */
public abstract class SignAdapter implements Sign
{
	/**
	 * 参数按名称排序后以name=value拼接，参数之间以&amp;分隔
	 * 
	 * @param params 参数
	 * @return 待签名字符串
	 */
	protected String makeSource(Map<String, String> params)
	{
		StringBuilder sb = new StringBuilder();
		// The TreeMap copy sorts by key and leaves the caller's map untouched, so {ts=1, appid=7}
		// becomes "appid=7&ts=1".
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet())
		{
			if (sb.length() > 0)
			{
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
