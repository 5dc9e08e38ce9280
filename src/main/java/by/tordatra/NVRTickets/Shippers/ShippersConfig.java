/*
 * Reads shipper settings from the plugin config and rebuilds the Shippers registry from the
 * ShipperList id list. The lookup methods work against whatever config register last stored, and
 * Shipper's constructor calls them, so register sets the config before creating any shipper.
 */
package by.tordatra.NVRTickets.Shippers;

import by.tordatra.NVRTickets.NVRTickets;

import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.jetbrains.annotations.NotNull;

public class ShippersConfig {
    @NotNull
    private static FileConfiguration ServerConfig = NVRTickets.getPlugin().getConfig();
    public static String getShipperName(String id){
        // A missing Name throws NullPointerException; '&' codes become chat colours.
        return ChatColor.translateAlternateColorCodes('&',Objects.requireNonNull(ServerConfig.getString("ShipperInfo." + id + ".Name")));
    }
    public static Location getShipCoordinates(String id){
        // Takes the first three integers as x, y, z in the server's first loaded world; fewer than
        // three entries, including a missing key that reads as an empty list, throw
        // IndexOutOfBoundsException.
        List<Integer> coords = ServerConfig.getIntegerList("ShipperInfo." + id + ".ShipLocation");
        return new Location(Bukkit.getServer().getWorlds().get(0),coords.get(0),coords.get(1),coords.get(2));
    }
    public static Location getShipingToCoordinates(String id){
        List<Integer> coords = ServerConfig.getIntegerList("ShipperInfo." + id + ".ShippingToCoordinates");
        return new Location(Bukkit.getServer().getWorlds().get(0),coords.get(0),coords.get(1),coords.get(2));
    }
    /**
     * Replaces the shippers with one Shipper per id in ShipperList, read from the plugin's current
     * config. Each Shipper reads its own ShipperInfo.<id> entry.
     */
    public static void register(){
        ServerConfig = NVRTickets.getPlugin().getConfig();
        Shippers.getShippersList().clear();
        List<String> ShipperList = ServerConfig.getStringList("ShipperList");
        for (String shipper:ShipperList){
            Shippers.RegisterShipper(new Shippers.Shipper(shipper));
        }
    }
}
