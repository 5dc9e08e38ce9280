// Stand-in for the Paper server API: the kinds of entity the plug-in spawns.
package org.bukkit.entity;

public enum EntityType {
    BEE
}
