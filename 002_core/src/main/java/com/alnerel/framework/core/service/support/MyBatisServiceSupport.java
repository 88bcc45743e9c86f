package com.alnerel.framework.core.service.support;

import com.alnerel.framework.core.service.BaseService;

/**
 * MyBatis Service抽象基类
 */
public abstract class MyBatisServiceSupport implements BaseService {}
