// Stand-in for the Paper server API: chat colours as section-sign codes.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), YELLOW('e'), RED('c'), GOLD('6'), WHITE('f'), DARK_GRAY('8');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }

    /** Turns each alternate code, such as "&6", into a colour code. */
    public static String translateAlternateColorCodes(char alternate, String text) {
        return text.replaceAll("\\Q" + alternate + "\\E(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
