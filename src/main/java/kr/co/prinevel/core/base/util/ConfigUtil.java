/*
 * Holds one process-wide Properties set, filled from a classpath resource in XML or plain
 * properties form by loadProperties, or handed in through setConfig, and read by typed getters.
 * The getters read the shared field directly, so one of the two setters must run before any get
 * call. Each load replaces the whole set rather than merging into it.
 */
package kr.co.prinevel.core.base.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.util.StringUtils;

public class ConfigUtil {
	private static Properties config;

	/**
	 * Config properties file load methods
	 * @param location Config properties file location
	 */
	public static void loadProperties(String location) throws IOException {
		ClassPathResource configPath = new ClassPathResource(location);

		if(!configPath.exists()) {
			throw new FileNotFoundException("Config properties file is not exist! [" + configPath.getPath() + "]");
		}

		try {
			// A fresh object is filled and installed only after loading succeeds, so a failed load
			// leaves the earlier set in place.
			Properties config = new Properties();

			// The extension picks the format; any other extension loads nothing and installs an
			// empty set.
			if(StringUtils.getFilenameExtension(location).equals("xml")) {
				config.loadFromXML(configPath.getInputStream());
			}
			else if(StringUtils.getFilenameExtension(location).equals("properties")) {
				try(InputStream in = configPath.getInputStream()) {
					config.load(in);
				}
			}

			setConfig(config);

		} catch(IOException e) {
			e.printStackTrace();
			throw new IOException("Config properties file load failed! [" + configPath.getPath() + "]", e);
		}
	}

	public static void setConfig(Properties config) {
		ConfigUtil.config = config;
	}

	@SuppressWarnings("unchecked") //CHECKSTYLE IGNORE THIS LINE
	public static <T> T get(String key, Object defaultValue) {
		// getOrDefault returns the default only when the key is absent; the cast is unchecked, so
		// a wrong T fails at the caller's assignment.
		return (T)config.getOrDefault(key, defaultValue);
	}

	public static <T> T get(String key) {
		return ConfigUtil.get(key, null);
	}

	public static String  getString(String key, String defaultValue) {
		return ConfigUtil.get(key, defaultValue);
	}

	public static String getString(String key) {
		return ConfigUtil.getString(key, null);
	}

	/**
	 * Example: a loaded "8080 " is a String, so it is trimmed and parsed to 8080; a missing key
	 * returns defaultValue boxed.
	 */
	public static int getInt(String key, int defaultValue) {
		Object value = ConfigUtil.get(key, defaultValue);
		// values loaded from a properties file are strings
		if(value instanceof String) {
			return Integer.parseInt(((String) value).trim());
		}
		return (Integer) value;
	}

	public static int getInt(String key) {
		return ConfigUtil.getInt(key, 0);
	}

}
