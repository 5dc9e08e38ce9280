// Stand-in for the Paper server API: the potion effects the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
    HEALTH_BOOST, REGENERATION, INVISIBILITY, BLINDNESS, SLOW
}
