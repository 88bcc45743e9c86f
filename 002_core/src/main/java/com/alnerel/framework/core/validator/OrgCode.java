/*
 * Bean Validation constraint for fields and methods, enforced at runtime by OrgCodeValidator.
 */
package com.alnerel.framework.core.validator;

import com.alnerel.framework.core.validator.hv.OrgCodeValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 组织机构代码校验框架元注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
@Constraint(validatedBy = { OrgCodeValidator.class })
public @interface OrgCode {
	// Default message reported on failure; groups and payload default to empty, so the check runs
	// in the Default group unless groups are given.
	String message() default "不是合法的组织机构代码";

	Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
