/*
 * Rebuilds the live Shiro URL filter chains at run time. It reaches from the shared
 * ShiroFilterFactoryBean down to its DefaultFilterChainManager and asks ShiroChainService for a
 * fresh URL-to-chain map. It then drops every existing chain and creates one chain per entry. The
 * factory bean's own definition map is replaced with the same map, so both views hold the same
 * entries.
 */
package com.alnerel.framework.security.shiro;

import java.util.Map;

import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.filter.mgt.DefaultFilterChainManager;
import org.apache.shiro.web.filter.mgt.PathMatchingFilterChainResolver;
import org.apache.shiro.web.servlet.AbstractShiroFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DefaultShiroChainReloadServiceImpl implements ShiroChainReloadService {
	private static final Logger logger = LoggerFactory.getLogger(DefaultShiroChainReloadServiceImpl.class);

	/*
	 * 权限定义加载服务
	 */
	private ShiroChainService shiroChainService;

	/**
	 * 全局的ShiroFilterFactoryBean，用于动态权限加载
	 */
	@Autowired
	private ShiroFilterFactoryBean shiroFilterFactoryBean;

	/**
	 * Synchronized so two reloads cannot interleave their clear and create steps on the shared
	 * manager. Any failure along the way, including a failed cast of the filter, resolver or
	 * manager, comes out as a RuntimeException.
	 */
	@Override
	public synchronized void reloadChainDefinitions() {
		logger.info("重新加载系统权限定义");
		try {
			// 获取过滤管理器
			AbstractShiroFilter shiroFilter = (AbstractShiroFilter) shiroFilterFactoryBean.getObject();
			PathMatchingFilterChainResolver filterChainResolver = (PathMatchingFilterChainResolver) shiroFilter
					.getFilterChainResolver();
			DefaultFilterChainManager manager = (DefaultFilterChainManager) filterChainResolver.getFilterChainManager();

			/*******************************************************************/
			// 先加载新的权限定义，加载失败时保留原有的权限控制
			Map<String, String> loadFilterChainDefinitionMap = shiroChainService.doGetChainDefinitions();

			// 清空老的权限控制
			manager.getFilterChains().clear();
			
			//重置公共权限定义列表
			shiroFilterFactoryBean.getFilterChainDefinitionMap().clear();
			shiroFilterFactoryBean.setFilterChainDefinitionMap(loadFilterChainDefinitionMap);
			/*******************************************************************/
			
			//更新权限管理器
			for (Map.Entry<String, String> entry : loadFilterChainDefinitionMap.entrySet()) {
				// 获取URL
				String url = entry.getKey();
				// 获取控制字符串
				String chainDefinition = entry.getValue().trim().replace(" ", "");
				// 进行重新定义
				manager.createChain(url, chainDefinition);
			}

		} catch (Exception e) {
			throw new RuntimeException("获取Shiro Filter失败。");
		}
		logger.info("重新加载系统权限定义完成");
	}

	/***************************************************************************
	 * Setter/Getter
	 **************************************************************************/
	public void setShiroChainService(ShiroChainService shiroChainService) {
		this.shiroChainService = shiroChainService;
	}
}
