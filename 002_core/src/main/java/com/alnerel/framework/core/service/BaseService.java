package com.alnerel.framework.core.service;

/**
 * Service约束接口
 */
public interface BaseService {

}
