package com.alnerel.framework.core.web.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Token marker
 *
 * @deprecated
 */
@Deprecated
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Token {
    /** Generate a token */
    boolean generate() default false;

    /** Clear the token */
    boolean clear() default false;
}
