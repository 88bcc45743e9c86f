/*
 * Single entry point for rebuilding the active URL filter chains while the application runs.
 */
package com.alnerel.framework.security.shiro;

public interface ShiroChainReloadService {
	void reloadChainDefinitions();
}
