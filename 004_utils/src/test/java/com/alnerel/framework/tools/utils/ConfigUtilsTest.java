/*
 * Checks that ConfigUtils reads a properties file on the test classpath. A present key gives its
 * value, a missing key gives null, and a missing key with a default gives the default.
 */
package com.alnerel.framework.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ConfigUtilsTest {

    @Test
    public void readsConfigPropertiesFromClasspath() {
        assertEquals("demo", ConfigUtils.getConfig("app.name"));
        assertNull(ConfigUtils.getConfig("absent.key"));
        assertEquals("fallback", ConfigUtils.getConfig("absent.key", "fallback"));
    }
}
