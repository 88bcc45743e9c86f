/*
 * Deprecated Spring factory bean that merges dynamic URL permissions from ShiroSecurityService
 * with the static definitions in filterChainDefinitions. It returns the result as an Ini.Section
 * on every getObject call. It runs the same steps as
 * DefaultShiroChainServiceImpl.doGetChainDefinitions, which DefaultChainDefinitionFactory reaches
 * through the ShiroChainService interface instead.
 */
package com.alnerel.framework.security.shiro;

import java.util.Map;
import java.util.Map.Entry;

import org.apache.shiro.config.Ini;
import org.apache.shiro.config.Ini.Section;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.FactoryBean;

@Deprecated
public class DynamicChainDefinitionFactory implements FactoryBean<Section> {
	private static final Logger logger = LoggerFactory.getLogger(DynamicChainDefinitionFactory.class);

	private String filterChainDefinitions;

	private ShiroSecurityService shiroSecurityService;

	public Section getObject() throws Exception {
		Ini ini = new Ini();
		ini.load(filterChainDefinitions);
		Section section = ini.getSection(Ini.DEFAULT_SECTION_NAME);
		// Clearing the section parsed from the static text leaves an empty Section to fill. The
		// static entries are read back later so they can override a dynamic entry for the same
		// URL.
		section.clear();

		long start = System.currentTimeMillis();
		logger.debug("开始加载系统权限");

		// 动态权限
		if (shiroSecurityService != null) {
			Map<String, String> permissions = shiroSecurityService.doGetDynamicPermisions();
			if (permissions != null) {
				for (Entry<String, String> entry : permissions.entrySet()) {
					section.put(entry.getKey(), entry.getValue());
				}
			}
		}
		logger.debug("结束加载系统权限");

		// 加载默认的URL
		logger.debug("开始加载默认权限");
		// This second parse of the same text is put after the dynamic entries. For a URL such as
		// /login listed in both, the static chain is the one returned.
		ini.load(filterChainDefinitions);
		Section defaultSection = ini.getSection(Ini.DEFAULT_SECTION_NAME);
		if (defaultSection != null) {
			for (Object key : defaultSection.keySet()) {
				// Null keys and null values are never copied into the result.
				if (key != null && defaultSection.get(key) != null) {
					section.put(key.toString(), defaultSection.get(key));
				}
			}
		}
		logger.debug("结束加载默认权限");
		long end = System.currentTimeMillis();
		logger.info("====================================================");
		logger.info("权限加载完成，共耗时：" + (end - start) / 1000 + "秒");
		logger.info("加载权限信息列表：");
		for (Object key : section.keySet()) {
			logger.info(key + "=" + section.get(key));
		}
		logger.info("====================================================");
		return section;
	}

	public Class<?> getObjectType() {
		return Section.class;
	}

	public boolean isSingleton() {
		// Not a singleton, so every lookup runs the load again and picks up the current dynamic
		// permissions.
		return false;
	}

	/***************************************************************************
	 * Setter/Getter
	 **************************************************************************/
	public String getFilterChainDefinitions() {
		return filterChainDefinitions;
	}

	public void setFilterChainDefinitions(String filterChainDefinitions) {
		this.filterChainDefinitions = filterChainDefinitions;
	}

	public ShiroSecurityService getShiroSecurityService() {
		return shiroSecurityService;
	}

	public void setShiroSecurityService(ShiroSecurityService shiroSecurityService) {
		this.shiroSecurityService = shiroSecurityService;
	}
}
