/*
 * Bean Validation constraint for fields and methods, enforced at runtime by CreditCodeValidator.
 */
package com.alnerel.framework.core.validator;

import com.alnerel.framework.core.validator.hv.CreditCodeValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 统一信用代码校验元注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
@Constraint(validatedBy = {CreditCodeValidator.class })
public @interface CreditCode {
	// Default message reported on failure; groups and payload default to empty, so the check runs
	// in the Default group unless groups are given.
	String message() default "不是合法的统一信用代码";

	Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
