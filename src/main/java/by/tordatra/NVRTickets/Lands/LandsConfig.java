/*
 * Loads lands from the plugin config into the Lands registry, turning '&' colour codes in names
 * and descriptions into chat colours.
 */
package by.tordatra.NVRTickets.Lands;

import by.tordatra.NVRTickets.NVRTickets;

import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.jetbrains.annotations.NotNull;

public class LandsConfig {
    /**
     * Replaced on each register call so values come from the config just reloaded rather than the
     * one held when the class loaded.
     */
    @NotNull
    private static FileConfiguration ServerConfig = NVRTickets.getPlugin().getConfig();
    /**
     * Replaces the lands with one Land per id in LandsList from LandsInfo.<id>, read from the
     * plugin's current config. A missing Name, Description or LandMaterial throws
     * NullPointerException.
     */
    public static void register(){
        ServerConfig = NVRTickets.getPlugin().getConfig();
        // Clearing first keeps a reload from duplicating lands.
        Lands.getLandList().clear();
        List<String> LandsList = ServerConfig.getStringList("LandsList");
        for (String landID:LandsList){
            String Name=ChatColor.translateAlternateColorCodes('&',Objects.requireNonNull(ServerConfig.getString("LandsInfo." + landID + ".Name")));
            String Description=ChatColor.translateAlternateColorCodes('&',Objects.requireNonNull(ServerConfig.getString("LandsInfo." + landID + ".Description")));
            // Material.matchMaterial returns null for an unknown name, so a land can end up with a
            // null material.
            Material LandMaterial= Material.matchMaterial(Objects.requireNonNull(ServerConfig.getString("LandsInfo." + landID + ".LandMaterial")));
            // A missing CustomModelData reads as 0.
            int CustomModelData = ServerConfig.getInt("LandsInfo." + landID + ".CustomModelData");
            Lands.Land land = new Lands.Land(landID,Name,Description,LandMaterial,CustomModelData);
            Lands.CreateLand(land);
        }
    }
}
