/*
 * Shiro realm that authenticates LoginToken logins and authorizes from the resulting profile.
 * ShiroSecurityService looks up a UserProfile. That profile becomes the primary principal,
 * together with its stored password and salt, for Shiro's credentials matcher to check. Later
 * authorization reads roles and permissions straight from that same principal, with no further
 * service call.
 */
package com.alnerel.framework.security.shiro;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityAuthorizingRealm extends AuthorizingRealm {
	private static final Logger logger = LoggerFactory.getLogger(SecurityAuthorizingRealm.class);

	private ShiroSecurityService shiroSecurityService;

	@Override
	protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
		// The cast holds because doGetAuthenticationInfo stores the UserProfile itself as the
		// principal.
		UserProfile userProfile = (UserProfile) principals.getPrimaryPrincipal();
		SimpleAuthorizationInfo info = new SimpleAuthorizationInfo(userProfile.getRoles());
		info.setStringPermissions(userProfile.getPermissions());
		return info;
	}

	@Override
	protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
		// supports admits only LoginToken, so Shiro passes no other token type to this method.
		LoginToken loginToken = (LoginToken) token;

		UserProfile userProfile = shiroSecurityService.doGetUserProfile(loginToken);
		// A null profile becomes an AuthenticationException, so Shiro treats the login as failed
		// instead of matching against null credentials.
		if (userProfile == null) {
			throw new AuthenticationException("用户身份认证失败");
		}
		SimpleAuthenticationInfo simpleAuthenticationInfo = new SimpleAuthenticationInfo(userProfile,
				userProfile.getPassword(), getName());
		// 设置加密盐
		simpleAuthenticationInfo.setCredentialsSalt(ByteSource.Util.bytes(userProfile.getPasswordSalt()));
		return simpleAuthenticationInfo;
	}

	@Override
	public boolean supports(AuthenticationToken token) {
		return token instanceof LoginToken;
	}

	/***************************************************************************
	 * Getter/Setter
	 **************************************************************************/
	public ShiroSecurityService getShiroSecurityService() {
		return shiroSecurityService;
	}

	public void setShiroSecurityService(ShiroSecurityService shiroSecurityService) {
		this.shiroSecurityService = shiroSecurityService;
	}

}
