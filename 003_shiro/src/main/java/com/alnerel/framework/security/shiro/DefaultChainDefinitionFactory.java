/*
 * Spring factory bean that hands out the Shiro chain definition section built by the injected
 * ShiroChainService. getObject only delegates, so the service must be set before Spring reads the
 * bean.
 */
package com.alnerel.framework.security.shiro;

import org.apache.shiro.config.Ini;
import org.springframework.beans.factory.FactoryBean;

public class DefaultChainDefinitionFactory implements FactoryBean<Ini.Section> {

	/**
	 * 动态权限定义服务接口
	 */
	private ShiroChainService shiroChainService;

	public Ini.Section getObject() throws Exception {
		return shiroChainService.doGetChainDefinitions();
	}

	public Class<?> getObjectType() {
		return Ini.Section.class;
	}

	public boolean isSingleton() {
		// Not a singleton, so Spring calls getObject, and so the service, again on each lookup
		// instead of caching one section.
		return false;
	}

	/***************************************************************************
	 * Setter/Getter
	 **************************************************************************/
	public ShiroChainService getShiroChainService() {
		return shiroChainService;
	}

	public void setShiroChainService(ShiroChainService shiroChainService) {
		this.shiroChainService = shiroChainService;
	}
}
