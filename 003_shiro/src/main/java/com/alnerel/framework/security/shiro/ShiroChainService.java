/*
 * Supplies the URL-to-filter-chain definitions as an Ini section keyed by URL pattern.
 */
package com.alnerel.framework.security.shiro;

import org.apache.shiro.config.Ini;

public interface ShiroChainService {
	public Ini.Section doGetChainDefinitions();

}
