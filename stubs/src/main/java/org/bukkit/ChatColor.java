/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit;

public final class ChatColor {
	private static final String CODES = "0123456789abcdefklmnor";

	/** Each alt char followed by a colour or format code becomes the section sign and that code in lower case. */
	public static String translateAlternateColorCodes(char alt, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i + 1 < chars.length; i++) {
			char code = Character.toLowerCase(chars[i + 1]);
			if (chars[i] == alt && CODES.indexOf(code) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = code;
			}
		}
		return new String(chars);
	}
}
