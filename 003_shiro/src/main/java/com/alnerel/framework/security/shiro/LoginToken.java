/*
 * Carries a login's username and password to Shiro. It adds nothing to UsernamePasswordToken
 * beyond its own type.
 */
package com.alnerel.framework.security.shiro;

import org.apache.shiro.authc.UsernamePasswordToken;

/**
 * 扩展增同Shiro定义的Token，以便与其它类库下的实体区分<br/>
 * 控制策略：<br/>
 * 由SecurityAuthorizingRealm的supports(AuthenticationToken token)方法中对身份类下的是否为当前类型或子类型
 */
public class LoginToken extends UsernamePasswordToken {

	public LoginToken(String username, String password) {
		super(username, password);
	}

}
