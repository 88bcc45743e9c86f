/*
 * Exposes the Commons Lang 3 NumberUtils helpers under this package and adds nothing.
 */
package com.alnerel.framework.tools.utils;

public class NumberUtils extends org.apache.commons.lang3.math.NumberUtils {

}
