/*
 * Adds to Commons Collections MapUtils a builder that turns string key-value pairs into a HashMap.
 */
package com.alnerel.framework.tools.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtils extends org.apache.commons.collections.MapUtils{

    public static Map<String, String> toMap(String[]... kv) {
        Map<String, String> resultMap = new HashMap<String, String>();

        // Only sa[0] and sa[1] are read, and a later pair with the same key wins, so
        // {"a","1"},{"a","2"} gives a=2.
        for (String[] sa : kv) {
            resultMap.put(sa[0], sa[1]);
        }

        return resultMap;
    }

}
