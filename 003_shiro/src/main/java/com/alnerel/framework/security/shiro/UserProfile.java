/*
 * Serializable holder of a signed-in user's roles, permission strings, password and password salt,
 * with plain getters and setters.
 */
package com.alnerel.framework.security.shiro;

import java.io.Serializable;
import java.util.Set;

/**
 * 登录用户信息，作为Shiro的身份保存在会话中
 */
public class UserProfile implements Serializable {
	/**
	 * Kept fixed so that serialized sessions holding a profile stay readable as long as the class
	 * changes compatibly.
	 */
	private static final long serialVersionUID = 5468250417186946290L;

	private Set<String> roles;

	private Set<String> permissions;

	private String password;

	private String passwordSalt;

	/***************************************************************************
	 * Getter/Setter
	 **************************************************************************/
	public Set<String> getRoles() {
		return roles;
	}

	/**
	 * Stores the given set itself, so later changes to that set show through the profile.
	 */
	public void setRoles(Set<String> roles) {
		this.roles = roles;
	}

	public Set<String> getPermissions() {
		return permissions;
	}

	public void setPermissions(Set<String> permissions) {
		this.permissions = permissions;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPasswordSalt() {
		return passwordSalt;
	}

	public void setPasswordSalt(String passwordSalt) {
		this.passwordSalt = passwordSalt;
	}
}
