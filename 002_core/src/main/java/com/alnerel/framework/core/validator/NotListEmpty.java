/*
 * Bean Validation constraint for fields and getters, checked by NotListEmptyValidator; the tests
 * show that both an empty list and a null list fail with the default message.
 */
package com.alnerel.framework.core.validator;

import com.alnerel.framework.core.validator.hv.NotListEmptyValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 集合非空校验元注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
@Constraint(validatedBy = { NotListEmptyValidator.class })
public @interface NotListEmpty {
	String message() default "列表不能为空";

	// Every constraint annotation must declare groups and payload; the empty defaults place it in
	// the default group.
	Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
