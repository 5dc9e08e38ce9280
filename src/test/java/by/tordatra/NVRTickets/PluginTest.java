package by.tordatra.NVRTickets;

import by.tordatra.NVRTickets.Lands.Lands;
import by.tordatra.NVRTickets.Shippers.Shippers;
import by.tordatra.NVRTickets.Shippers.ShippersListener;
import by.tordatra.NVRTickets.Tickets.TicketsMain;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/**
 * Starts the stand-in server and enables the plug-in once for every test in the JVM, as the host
 * does (plugin.yml from the classpath, the data folder in a temporary folder). The plug-in keeps
 * its registries in static fields, so tests share it and each test uses players of its own.
 */
abstract class PluginTest {
    static final File dataFolder;
    static final Server server;

    static {
        try {
            File folder = Files.createTempDirectory("nvrtickets").toFile();
            Host.load(PluginTest.class.getClassLoader(), folder);
            dataFolder = new File(folder, "NVRTickets");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        server = Bukkit.getServer();
    }

    @BeforeEach
    void clearLog() {
        Server.log.clear();
    }

    static void console(String line) {
        server.dispatchCommand(server.getConsoleSender(), line);
    }

    static InventoryClickEvent click(Player player, int slot) {
        return click(player, player.getOpenInventory(), slot);
    }

    /** The player, with a menu open, clicks a slot of that menu or of their own inventory. */
    static InventoryClickEvent click(Player player, Inventory clicked, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player, clicked, slot);
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** The player, given that many emeralds, opens the trader's first ticket menu. */
    static Inventory openTicketMenu(Player player, int emeralds, String traderId) {
        player.getInventory().addItem(new ItemStack(Material.EMERALD, emeralds));
        console("traderCMD " + player.getName() + " " + traderId);
        click(player, 0);
        return player.getOpenInventory();
    }

    static void ticks(long count) {
        for (long i = 0; i < count; i++) server.getScheduler().tick();
    }

    /** One full period of the ticket updater, so it runs exactly once. */
    static void runUpdater() {
        ticks(NVRTickets.getPlugin().getConfig().getLong("Settings.TicketsUpdateTimer") * 20);
    }

    static boolean shown(String text) {
        return Server.log.stream().anyMatch(line -> line.contains(text));
    }

    static String last() {
        return Server.log.get(Server.log.size() - 1);
    }

    /** A player's ticket from north to south with the given shipper, departing in that many ms. */
    static ItemStack ticket(String shipperId, long departsIn) {
        return TicketsMain.getTicketItem(new TicketsMain.Ticket(System.currentTimeMillis() + departsIn,
                Lands.getLandById("north"), Lands.getLandById("south"), 3, Shippers.getShipperById(shipperId)), 1, false);
    }

    /** Puts the player on a ship whose voyage has just ended, as shipperCMD does when boarding. */
    static void sailed(Player player, Shippers.Shipper shipper) {
        ShippersListener.StartPlayerShip(player, System.currentTimeMillis() - ShippersListener.ShipTimer * 50, shipper);
    }

    static long departure(ItemStack ticket) {
        return ticket.getItemMeta().getPersistentDataContainer().get(TicketsMain.ExpiredTimeNamespaced, PersistentDataType.LONG);
    }

    static String lore(ItemStack item) {
        return item.getItemMeta().lore().stream().map(Server::text).map(line -> line.replaceAll("§.", ""))
                .collect(Collectors.joining("|"));
    }
}
