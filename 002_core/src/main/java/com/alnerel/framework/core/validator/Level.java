/*
 * Three strength levels, ordered from WEAK through GENERAL to STRONG.
 */
package com.alnerel.framework.core.validator;

/**
 * 强度级别
 */
public enum Level {
	WEAK, GENERAL, STRONG;
}
