// Stand-in for the Bukkit API's org.bukkit.ChatColor: only the colour code translation.
package org.bukkit;

public class ChatColor {
    /**
     * Lacks X and x, which Bukkit's own list includes.
     */
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    public static String translateAlternateColorCodes(char alt, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == alt && CODES.indexOf(chars[i + 1]) > -1) {
                chars[i] = '\u00a7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
