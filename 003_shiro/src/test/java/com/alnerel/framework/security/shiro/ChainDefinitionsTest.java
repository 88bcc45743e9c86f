/*
 * Checks how DefaultShiroChainServiceImpl merges URL rules from the security service with static
 * filter chain definitions, and that both chain definition factories return the same section.
 */
package com.alnerel.framework.security.shiro;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.shiro.config.Ini.Section;
import org.junit.Test;

@SuppressWarnings("deprecation")
public class ChainDefinitionsTest {
	static final String STATIC_DEFINITIONS = "/login = anon\n/admin/** = authc, roles[admin]\n/** = authc";

	private final TestShiroSecurityService service = new TestShiroSecurityService();
	private final DefaultShiroChainServiceImpl chainService = new DefaultShiroChainServiceImpl();

	public ChainDefinitionsTest() {
		// A LinkedHashMap keeps the dynamic entries in insertion order, which the key-order
		// assertion depends on.
		service.dynamicPermisions = new LinkedHashMap<String, String>();
		service.dynamicPermisions.put("/report/**", "authc, perms[report:view]");
		service.dynamicPermisions.put("/admin/**", "authc, perms[admin:view]");
		chainService.setFilterChainDefinitions(STATIC_DEFINITIONS);
		chainService.setShiroSecurityService(service);
	}

	@Test
	public void dynamicEntriesComeFirstAndStaticValuesWin() {
		Section section = chainService.doGetChainDefinitions();
		assertEquals(Arrays.asList("/report/**", "/admin/**", "/login", "/**"), new ArrayList<Object>(section.keySet()));
		assertEquals("authc, perms[report:view]", section.get("/report/**"));
		assertEquals("authc, roles[admin]", section.get("/admin/**"));

		// Without dynamic entries, the static definitions appear alone and in their own order.
		service.dynamicPermisions = null;
		assertEquals(Arrays.asList("/login", "/admin/**", "/**"),
				new ArrayList<Object>(chainService.doGetChainDefinitions().keySet()));
	}

	@Test
	public void factoriesGiveTheSameSection() throws Exception {
		DefaultChainDefinitionFactory factory = new DefaultChainDefinitionFactory();
		factory.setShiroChainService(chainService);
		DynamicChainDefinitionFactory dynamicFactory = new DynamicChainDefinitionFactory();
		dynamicFactory.setFilterChainDefinitions(STATIC_DEFINITIONS);
		dynamicFactory.setShiroSecurityService(service);
		// Copied into a LinkedHashMap so that entry order is compared along with content.
		Map<String, String> expected = new LinkedHashMap<String, String>(chainService.doGetChainDefinitions());
		assertEquals(new ArrayList<Object>(expected.entrySet()),
				new ArrayList<Object>(factory.getObject().entrySet()));
		assertEquals(new ArrayList<Object>(expected.entrySet()),
				new ArrayList<Object>(dynamicFactory.getObject().entrySet()));
	}
}
