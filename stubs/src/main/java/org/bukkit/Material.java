// Stand-in for the Paper server API: the materials the default config and the menus use.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, BARRIER, PAPER, EMERALD, SAND, SNOW_BLOCK;

    /** The material of that name, with or without "minecraft:", or null when there is none. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT).replace("MINECRAFT:", "").replace(' ', '_'));
        } catch (IllegalArgumentException unknown) {
            return null;
        }
    }
}
