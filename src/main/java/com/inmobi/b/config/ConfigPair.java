/*
 * Holds a string key and value, both package-visible and null until assigned.
 */
package com.inmobi.b.config;

public final class ConfigPair {
	String key;
	String value;
}
