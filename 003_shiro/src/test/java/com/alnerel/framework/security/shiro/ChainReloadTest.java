/*
 * Starts a Spring context holding a Shiro filter factory and a chain reload service. It checks
 * that reloading replaces both the running filter chains and the factory's definition map. It also
 * checks that a failing load leaves the chains built at startup in place.
 */
package com.alnerel.framework.security.shiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.filter.authz.PermissionsAuthorizationFilter;
import org.apache.shiro.web.filter.mgt.DefaultFilterChainManager;
import org.apache.shiro.web.filter.mgt.NamedFilterList;
import org.apache.shiro.web.filter.mgt.PathMatchingFilterChainResolver;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.servlet.AbstractShiroFilter;
import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

public class ChainReloadTest {

	@Configuration
	static class ShiroConfig {
		@Bean
		TestShiroSecurityService shiroSecurityService() {
			return new TestShiroSecurityService();
		}

		/**
		 * Declared static because ShiroFilterFactoryBean is a bean post-processor, which lets
		 * Spring create it without first building the configuration instance.
		 */
		@Bean
		static ShiroFilterFactoryBean shiroFilter() {
			ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
			factoryBean.setSecurityManager(new DefaultWebSecurityManager());
			// These startup definitions differ from the reload service's own, so a test can tell
			// which set is live.
			factoryBean.setFilterChainDefinitions(ChainDefinitionsTest.STATIC_DEFINITIONS);
			return factoryBean;
		}

		@Bean
		DefaultShiroChainReloadServiceImpl reloadService() {
			DefaultShiroChainServiceImpl chainService = new DefaultShiroChainServiceImpl();
			chainService.setFilterChainDefinitions("/login = anon");
			// Calls inside a @Configuration class return the container's singleton, so the reload
			// service reads the same service bean that the tests change.
			chainService.setShiroSecurityService(shiroSecurityService());
			DefaultShiroChainReloadServiceImpl reloadService = new DefaultShiroChainReloadServiceImpl();
			reloadService.setShiroChainService(chainService);
			return reloadService;
		}
	}

	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh context, which close
	 * shuts down.
	 */
	private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ShiroConfig.class);
	private final TestShiroSecurityService service = context.getBean(TestShiroSecurityService.class);
	private final ShiroFilterFactoryBean factoryBean = context.getBean(ShiroFilterFactoryBean.class);
	private final ShiroChainReloadService reloadService = context.getBean(ShiroChainReloadService.class);

	@After
	public void close() {
		context.close();
	}

	private DefaultFilterChainManager runningChains() throws Exception {
		// The first getObject call builds the filter; tests call this before reloading so that the
		// chains exist to be replaced.
		AbstractShiroFilter filter = (AbstractShiroFilter) factoryBean.getObject();
		return (DefaultFilterChainManager) ((PathMatchingFilterChainResolver) filter.getFilterChainResolver())
				.getFilterChainManager();
	}

	@Test
	public void reloadInstallsTheNewChains() throws Exception {
		runningChains();
		service.dynamicPermisions = Collections.singletonMap("/report/**", "perms[report:view]");
		reloadService.reloadChainDefinitions();

		DefaultFilterChainManager manager = runningChains();
		// The startup definitions are gone; only the dynamic rule and the reload service's /login
		// rule remain.
		assertEquals(new HashSet<String>(Arrays.asList("/report/**", "/login")), manager.getChainNames());
		NamedFilterList reportChain = manager.getChain("/report/**");
		// The last filter in the report chain is the one that enforces the perms rule.
		assertTrue(reportChain.get(reportChain.size() - 1) instanceof PermissionsAuthorizationFilter);
		assertEquals(2, factoryBean.getFilterChainDefinitionMap().size());
		assertEquals("perms[report:view]", factoryBean.getFilterChainDefinitionMap().get("/report/**"));
		assertEquals("anon", factoryBean.getFilterChainDefinitionMap().get("/login"));
	}

	@Test
	public void failedLoadKeepsThePreviousChains() throws Exception {
		runningChains();
		service.failing = true;
		try {
			reloadService.reloadChainDefinitions();
			fail();
		} catch (RuntimeException expected) {
		}
		// The running chains still match the definitions the factory started with.
		assertEquals(new HashSet<String>(Arrays.asList("/login", "/admin/**", "/**")), runningChains().getChainNames());
	}
}
