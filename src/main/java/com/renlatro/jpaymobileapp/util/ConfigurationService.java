/*
 * Loads /config.properties from the classpath once, when the class is first initialized, into one
 * static Properties shared by every caller. getProperty looks up a key, throws
 * ConfigurationServiceException when it is absent, and trims the value. The int and boolean
 * getters both go through getProperty.
 */
package com.renlatro.jpaymobileapp.util;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;

import java.io.IOException;
import java.util.Properties;

public class ConfigurationService {
	private static final String PROPERTY_FILE_NAME = "/config.properties";
	private static Properties properties = new Properties();

	static {
		try {
			properties.load(ConfigurationService.class.getResourceAsStream(PROPERTY_FILE_NAME));
		} catch (IOException e) {
			// An IOException is only printed, so the properties stay empty and every lookup then
			// throws.
			e.printStackTrace();
		}
	}

	public static String getProperty(String name) throws ConfigurationServiceException {
		final String value = properties.getProperty(name);
		if (value == null) {
			throw new ConfigurationServiceException("property '" + name + "' not found in " + PROPERTY_FILE_NAME);
		}
		return value.trim();
	}
	
	public static int getPropertyAsInt(String name) throws ConfigurationServiceException {
		try {
			return Integer.parseInt(getProperty(name));
		} catch (NumberFormatException e) {
			throw new ConfigurationServiceException("property '" + name + "' is not of type integer.");
		}
	}

    public static boolean getPropertyAsBoolean(String name) throws ConfigurationServiceException {
        // parseBoolean gives true only for "true" in any case, so "yes" yields false instead of an
        // exception.
        return Boolean.parseBoolean(getProperty(name));
    }
}
