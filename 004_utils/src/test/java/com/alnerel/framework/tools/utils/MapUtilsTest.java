/*
 * Checks that MapUtils.toMap turns key-value arrays into a map.
 */
package com.alnerel.framework.tools.utils;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class MapUtilsTest {

    @Test
    public void buildsMapFromPairsAndRepeatedKeyKeepsLastValue() {
        // Three pairs with "a" twice give two entries, and "a" keeps the later value "3".
        Map<String, String> map = MapUtils.toMap(new String[] { "a", "1" }, new String[] { "b", "2" },
                new String[] { "a", "3" });
        assertEquals(2, map.size());
        assertEquals("3", map.get("a"));
        assertEquals("2", map.get("b"));
    }
}
