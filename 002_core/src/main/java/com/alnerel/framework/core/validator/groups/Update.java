package com.alnerel.framework.core.validator.groups;

/**
 * <p>bean中的validationConstraint的分组:更新</p>
 */
public interface Update {}
