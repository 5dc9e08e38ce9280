/*
 * Reads trader definitions under TraderInfo.<id> and builds the Bukkit menus a Trader holds.
 * register refreshes the cached configuration, clears the registry and constructs one Trader per
 * ID in TraderList; each constructor then calls back into the getters and generators here, which
 * read that cached configuration. generateTraderInventory builds one buying menu per destination,
 * filled with timed tickets. generateStartTraderInventory builds the menu of destinations, tagging
 * each item with its land ID so the click listener can open the matching buying menu.
 */
package by.tordatra.NVRTickets.Traders;

import by.tordatra.NVRTickets.Lands.Lands;
import by.tordatra.NVRTickets.NVRTickets;
import by.tordatra.NVRTickets.Shippers.Shippers;
import by.tordatra.NVRTickets.Tickets.TicketsMain;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class TradersConfig {

    /**
     * Taken again by register, so reads after a reload go to the reloaded configuration.
     */
    @NotNull
    private static FileConfiguration ServerConfig = NVRTickets.getPlugin().getConfig();

    /**
     * requireNonNull throws NullPointerException when the Name path is absent; '&' color codes in
     * the value are converted to the section sign form.
     */
    public static String getTraderName(String TraderId) {
        // TraderInfo.*TraderId*.Name

        return ChatColor.translateAlternateColorCodes('&',Objects
                .requireNonNull(ServerConfig.getString("TraderInfo."+TraderId+".Name")));
    }

    /**
     * Passes the configured land ID straight to Lands.getLandById with no null check here.
     */
    public static Lands.Land getTraderLocation(String TraderId) {
        // TraderInfo.*TraderId*.TraderLandLocation

        return Lands.getLandById(ServerConfig.getString("TraderInfo."+TraderId+".TraderLandLocation"));
    }

    @NotNull
    public static HashMap<String, Inventory> generateTraderInventory(String TraderId) {

        // TraderInfo.*TraderId*.ShippingToList - list of Landd id shipping to
        // Shipping information in TraderInfo.*TraderId*.ShippingToInfo.*Landd id*

        // ----------------------------------------------------------------------------------------
        //      CONFIG PATHS GUIDE
        // TraderInformation -> TraderInfo.*TraderId* -> Landings to (*Landd id* * count)
        // Landings Information -> TraderInfo.*TraderId*.ShippingToInfo.*Landd id*
        // Ticket count for this landing -> TraderInfo.*TraderId*.ShippingToInfo.*Landd id*.Count
        // Shipper id -> TraderInfo.*TraderId*.ShippingToInfo.*Landd id*.Shipper
        // Cost (Count in Money) -> TraderInfo.*TraderId*.ShippingToInfo.*Landd id*.Cost
        // Delay (in minutes) -> TraderInfo.*TraderId*.ShippingToInfo.*Landd id*.Delay
        // ----------------------------------------------------------------------------------------

        List<String> LandIds = ServerConfig.getStringList("TraderInfo."+TraderId+".ShippingToList");
        // Keys are destination land IDs, the same strings generateStartTraderInventory stores on
        // its items.
        HashMap<String, Inventory> Invs = new HashMap<>();
        // A single timestamp is taken for all destinations, so the tickets in one menu are spaced
        // exactly one delay apart.
        long TimeNow = System.currentTimeMillis();
        for (String LandId : LandIds) {

            // THIS CODE RUNS ON ONE DESTINATION LANDD

            // ---- PREPARING ----
            Lands.Land land = Lands.getLandById(LandId);
            // Delay is configured in minutes and converted to milliseconds, e.g. 15 gives 15 *
            // 1000 * 60 = 900000. An unknown land ID throws here and aborts construction of the
            // whole trader.
            long Delay = ServerConfig.getLong("TraderInfo."+TraderId+".ShippingToInfo."+ Objects
                    .requireNonNull(land).LandId +".Delay") * 1000 * 60;
            Inventory inv = Bukkit.createInventory(null,9,Objects.requireNonNull(land).LandName);
            // ---- ENDING PREPARING ----

            for(int i = 1; i <= 6; i++) {
                // THIS CODE RUNS ON ONE TICKET
                int Price = ServerConfig.getInt("TraderInfo."+TraderId+".ShippingToInfo."+ Objects
                        .requireNonNull(land).LandId +".Cost");
                // Six tickets fill slots 0 to 5, slots 6 and 7 stay empty, and slot 8 gets the
                // exit barrier; price, shipper and count are the same for all six, and only the
                // expiry differs.
                Shippers.Shipper shipper = Shippers.getShipperById(NVRTickets.getPlugin().getConfig()
                        .getString("TraderInfo."+TraderId+".ShippingToInfo."+
                                Objects.requireNonNull(land).LandId +".Shipper"));
                // Ticket i expires i delays after TimeNow: with a 15 minute delay, slot 0 expires
                // in 15 minutes and slot 5 in 90.
                long expiriedTime = TimeNow + Delay*i;
                TicketsMain.Ticket ticket = new TicketsMain.Ticket(expiriedTime,getTraderLocation(TraderId),
                        Objects.requireNonNull(land),Price, shipper);
                int TicketsCount = ServerConfig.getInt("TraderInfo."+TraderId+".ShippingToInfo."+Objects
                        .requireNonNull(land).LandId +".Count");
                // The stack size is the configured Count, which serves as the stock for that
                // departure; the buying listener takes one per purchase.
                ItemStack TicketItem = TicketsMain.getTicketItem(ticket,TicketsCount,true);
                inv.setItem(i-1, TicketItem);
                // THIS CODE ENDS ON ONE TICKET
            }

            // DONE
            ItemStack barrier = new ItemStack(Material.BARRIER);
            ItemMeta meta = barrier.getItemMeta();
            meta.displayName(Component.text(ChatColor.RED +"Выход"));
            barrier.setItemMeta(meta);
            // The buying listener treats a click on slot 8 as exit.
            inv.setItem(8,barrier);

            // A land ID listed twice replaces its earlier menu.
            Invs.put(Objects.requireNonNull(land).LandId,inv);

            // THIS CODE ENDS ON DESTINATION LANDD
        }

        return Invs;
    }

    public static Inventory generateStartTraderInventory(String TraderId, String TraderName) {

        // The title is the trader name, which has already had its color codes translated.
        Inventory StartTraderInventory = Bukkit.createInventory(null,9,TraderName);


        List<String> TraderLands = NVRTickets.getPlugin().getConfig()
                .getStringList("TraderInfo."+TraderId+".ShippingToList");

        for(String landSTR : TraderLands) {

            Lands.Land land = Lands.getLandById(landSTR);
            // Throws when a listed land ID is unknown.
            ItemStack item = new ItemStack(Objects.requireNonNull(land).LandMaterial,1);
            ItemMeta meta = item.getItemMeta();
            meta.displayName(Component.text(land.LandName));
            meta.lore(List.of(Component.text(land.Description)));
            // TradersListener reads this tag to pick the buying menu from ShippingInventory.
            meta.getPersistentDataContainer().set(Lands.LandIdNamespaced, PersistentDataType.STRING,land.LandId);
            item.setItemMeta(meta);

            // addItem fills the first free slots in list order; slot 8 is overwritten by the
            // barrier afterwards, so at most eight destinations are shown.
            StartTraderInventory.addItem(item);
        }

        // DONE
        ItemStack barrier = new ItemStack(Material.BARRIER);
        ItemMeta meta = barrier.getItemMeta();
        meta.displayName(Component.text(ChatColor.RED +"Выход"));
        barrier.setItemMeta(meta);
        StartTraderInventory.setItem(8,barrier);

        return StartTraderInventory;
    }

    /**
     * Replaces the traders with those in TraderList, read from the plugin's current config.
     */
    public static void register() {
        ServerConfig = NVRTickets.getPlugin().getConfig();
        // Clearing first keeps a reload from leaving duplicate traders behind.
        Traders.getTraderList().clear();
        List<String> tradersIdsList = ServerConfig.getStringList("TraderList");
        for (String trader : tradersIdsList) {
            // Each constructor reads the configuration, which is why ServerConfig is refreshed
            // before this loop runs.
            Traders.registerTrader(trader);
        }
    }
}
