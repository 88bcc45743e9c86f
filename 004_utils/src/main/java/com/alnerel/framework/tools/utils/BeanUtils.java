/*
 * Exposes the Apache Commons BeanUtils static helpers under this package and adds nothing of its
 * own.
 */
package com.alnerel.framework.tools.utils;

public class BeanUtils extends org.apache.commons.beanutils.BeanUtils{
	
}
