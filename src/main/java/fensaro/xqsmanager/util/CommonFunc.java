/*
 * Holds string keys for a user configuration: the config name plus keys for password, server and
 * user name.
 */
package fensaro.xqsmanager.util;

public class CommonFunc {

	public static final String CONFIG = "USER_CONFIG";
	public static final String CONFIG_PASSWORD = "PASSWORD";
	public static final String CONFIG_SERVER = "SERVER";
	public static final String CONFIG_USERNAME = "USERNAME";

	private static String Server = null;
}
