/*
 * Runtime-retained method marker for forbidding repeated submission, carrying a timeout that
 * defaults to 3000 when not set.
 */
package com.alnerel.framework.core.web.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 標記不可重複提交
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RepeatSubmit {
    long timeout() default 3000L;
}
