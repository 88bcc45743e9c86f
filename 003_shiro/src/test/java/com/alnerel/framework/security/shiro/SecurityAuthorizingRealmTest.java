/*
 * Drives the realm end to end through a DefaultSecurityManager. The constructor puts one user in
 * an in-memory service and gives the realm an MD5 HashedCredentialsMatcher. Each test builds a
 * fresh subject and logs in with a token. The success case then checks roles and permissions
 * through the realm. The failing cases pass only if the named exception is thrown.
 */
package com.alnerel.framework.security.shiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.pam.UnsupportedTokenException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.crypto.hash.Md5Hash;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.subject.Subject;
import org.junit.Test;

public class SecurityAuthorizingRealmTest {
	private final SecurityAuthorizingRealm realm = new SecurityAuthorizingRealm();
	private final DefaultSecurityManager securityManager;

	public SecurityAuthorizingRealmTest() {
		UserProfile alice = new UserProfile();
		alice.setPasswordSalt("pepper");
		// The stored password is the hex MD5 of "secret" with salt "pepper", so the matcher below
		// must hash the same way for the login with "secret" to succeed.
		alice.setPassword(new Md5Hash("secret", "pepper").toHex());
		alice.setRoles(Collections.singleton("admin"));
		alice.setPermissions(Collections.singleton("user:edit"));
		TestShiroSecurityService service = new TestShiroSecurityService();
		service.users.put("alice", alice);
		realm.setShiroSecurityService(service);
		// MD5 with the default single iteration and hex-encoded stored credentials, matching how
		// the stored password above was produced.
		realm.setCredentialsMatcher(new HashedCredentialsMatcher(Md5Hash.ALGORITHM_NAME));
		// The manager holds only this realm, so the principals after login name just this realm,
		// which the first test asserts.
		securityManager = new DefaultSecurityManager(realm);
	}

	private Subject login(UsernamePasswordToken token) {
		// Each call builds a new subject, so no login state carries over between tests.
		Subject subject = new Subject.Builder(securityManager).buildSubject();
		subject.login(token);
		return subject;
	}

	@Test
	public void loginGivesRolesAndPermissions() {
		Subject subject = login(new LoginToken("alice", "secret"));
		assertTrue(subject.isAuthenticated());
		assertEquals(Collections.singleton(realm.getName()), subject.getPrincipals().getRealmNames());
		assertTrue(subject.hasRole("admin"));
		assertFalse(subject.hasRole("guest"));
		assertTrue(subject.isPermitted("user:edit"));
		assertFalse(subject.isPermitted("user:delete"));
	}

	@Test(expected = IncorrectCredentialsException.class)
	public void wrongPasswordIsRefused() {
		login(new LoginToken("alice", "wrong"));
	}

	/**
	 * The expected type is the general AuthenticationException, so any subclass thrown for a user
	 * the service does not know also passes.
	 */
	@Test(expected = AuthenticationException.class)
	public void unknownUserIsRefused() {
		login(new LoginToken("bob", "secret"));
	}

	/**
	 * Shiro's authenticator throws UnsupportedTokenException when its single realm does not
	 * support the token type, so this shows that a plain UsernamePasswordToken is rejected where
	 * LoginToken is accepted.
	 */
	@Test(expected = UnsupportedTokenException.class)
	public void plainUsernamePasswordTokenIsNotSupported() {
		login(new UsernamePasswordToken("alice", "secret"));
	}
}
