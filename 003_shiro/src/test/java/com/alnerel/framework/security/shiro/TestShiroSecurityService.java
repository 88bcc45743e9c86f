/*
 * In-memory ShiroSecurityService for tests. Profiles are looked up in a public map by the token's
 * username. Dynamic permissions come from a public field that tests set directly, and the failing
 * flag makes that lookup throw.
 */
package com.alnerel.framework.security.shiro;

import java.util.HashMap;
import java.util.Map;

/**
 * 测试用的应用方ShiroSecurityService：内存中的用户与动态权限
 */
public class TestShiroSecurityService implements ShiroSecurityService {
	public final Map<String, UserProfile> users = new HashMap<String, UserProfile>();
	public Map<String, String> dynamicPermisions;
	public boolean failing;

	@Override
	public UserProfile doGetUserProfile(LoginToken loginToken) {
		// Returns null for a username not in the map.
		return users.get(loginToken.getUsername());
	}

	@Override
	public Map<String, String> doGetDynamicPermisions() {
		// Lets a test simulate an unavailable permission source.
		if (failing) {
			throw new IllegalStateException("permission source unavailable");
		}
		return dynamicPermisions;
	}
}
