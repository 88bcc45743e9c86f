package com.alnerel.framework.core.validator.groups;

/**
 * <p>bean中的validationConstraint的分组:新增</p>
 */
public interface Insert {}
