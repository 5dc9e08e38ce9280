/*
 * Keeps a static in-memory registry of traders, each built from the plugin configuration when it
 * is constructed. Lookups by ID scan the list in order, and UpdateTrader swaps an entry in place.
 * A Trader's constructor pulls its name, home land, buying menus per destination and start menu
 * from TradersConfig, so the registry holds menus that are shared by every player who opens them.
 */
package by.tordatra.NVRTickets.Traders;

import by.tordatra.NVRTickets.Lands.Lands;
import by.tordatra.NVRTickets.NVRTickets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.Inventory;

public class Traders {

    public final static NamespacedKey TraderNameSpaced = new NamespacedKey(NVRTickets.getPlugin(),"isTrader");

    // ----- TRADERS OBJECTS LIST -------- //
    private static final List<Trader> traderList = new ArrayList<>();

    public static List<Trader> getTraderList() { return traderList; }
    public static void registerTrader(String TraderID) { traderList.add(new Trader(TraderID)); }
    public static void registerTrader(Trader trader) { traderList.add(trader); }

    /**
     * Returns the first trader whose ID is equal, or null when none matches; registerTrader does
     * not reject duplicate IDs, so a later duplicate is never returned here.
     */
    public static Trader getTraderBy(String TraderID) {
        for (Trader trader : traderList) {
            if (trader.TraderID.equals(TraderID)) {
                return trader;
            }
        }
        return null;
    }

    /**
     * Only the first entry with the same ID is replaced; if no ID matches, the list stays
     * unchanged and the trader is not added.
     */
    public static void UpdateTrader(Trader trader) {
        for (int i = 0; i < traderList.size(); i++) {
            if (traderList.get(i).TraderID.equals(trader.TraderID)) {
                traderList.set(i,trader);
                break;
            }
        }
    }


    static public final class Trader {

        public final String TraderID;
        public final String Name;
        public final Inventory StartTraderInventory;
        // Name of Trader.


        public final Lands.Land TraderLocation;
        // Land of Trader.

        public HashMap<String, Inventory> ShippingInventory;
        // First is Destination Land ID. Second is Buying menu Inventory.

        public Trader(String traderID) {
            this.TraderID = traderID;
            this.Name = TradersConfig.getTraderName(TraderID);
            this.TraderLocation = TradersConfig.getTraderLocation(traderID);
            this.ShippingInventory = TradersConfig.generateTraderInventory(TraderID);
            // Name must already be assigned here, because it becomes the title of the start menu.
            this.StartTraderInventory = TradersConfig.generateStartTraderInventory(TraderID,Name);
        }
    }

    /**
     * Returns the same list object as getTraderList, so changes through either are shared.
     */
    public static List<Traders.Trader> getTraders() {
        return traderList;
    }

}
