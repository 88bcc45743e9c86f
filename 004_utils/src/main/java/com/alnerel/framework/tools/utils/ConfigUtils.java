/*
 * Reads /config.properties from the classpath once and serves its values by key. Every lookup goes
 * through one shared Properties object that is filled lazily.
 */
package com.alnerel.framework.tools.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigUtils {
    private static final Logger logger = LoggerFactory
            .getLogger(ConfigUtils.class);

    private static Properties pros = null;

    private static final String CONFIG_PATH = "/config.properties";

    /**
     * 加载配置文件
     */
    public static synchronized Properties load() {
        // Only the first call reads the file, and synchronized stops concurrent first calls from
        // loading it twice. If reading fails, the error is logged and the partly filled object
        // stays cached without a reread.
        if (pros == null) {
        	pros = new Properties();
			try (InputStream in = ConfigUtils.class.getResourceAsStream(CONFIG_PATH)) {
				pros.load(in);
			} catch (IOException e) {
				logger.error("加载配置文件异常", e);
			}
        }
        return pros;
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getConfig(String key) {
        return load().getProperty(key);
    }

    public static String getConfig(String key, String defaultValue) {
        return load().getProperty(key, defaultValue);
    }
}
