/*
 * Data source for the realm's user lookup and for the dynamic URL permission map.
 */
package com.alnerel.framework.security.shiro;

import java.util.Map;

public interface ShiroSecurityService {

	UserProfile doGetUserProfile(LoginToken loginToken);

	/**
	 * 获取系统的动态权限列表
	 */
	public Map<String, String> doGetDynamicPermisions();
}
