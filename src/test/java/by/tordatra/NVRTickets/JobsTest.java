/*
 * End-to-end tests of the plug-in's jobs, driven through the shared server from PluginTest:
 * console commands, menu clicks, scheduler ticks, joins and quits, with results read from
 * inventories, persistent data and the log of shown lines. A trader's start menu leads from slot 0
 * to a ticket menu, where a click sells a ticket for emeralds. shipperCMD then takes the ticket
 * and moves the player to the ship, and the updater lands travellers whose voyage has ended. The
 * registries are static, so each test joins players of its own.
 */
package by.tordatra.NVRTickets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import by.tordatra.NVRTickets.Lands.Lands;
import by.tordatra.NVRTickets.Shippers.Shippers;
import by.tordatra.NVRTickets.Tickets.TicketsMain;
import by.tordatra.NVRTickets.Traders.Traders;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

/** One test for each job of the plug-in. */
class JobsTest extends PluginTest {

    /**
     * Rewrites the config.yml written at start-up and reloads it, proving that the registries are
     * rebuilt from the file on disk; ids stay in file order.
     */
    @Test
    void startWritesTheDefaultConfigAndRegistersFromItAgainOnReload() throws IOException {
        Path config = new File(dataFolder, "config.yml").toPath();
        String saved = Files.readString(config);
        try {
            Files.writeString(config, saved.replace("Песчаный", "Жёлтый").replace("Корабль на юг", "Паром")
                    .replace("Торговец севера", "Купец"));
            NVRTickets.getPlugin().reloadConfig();
            assertEquals(List.of("north", "south"), Lands.getLandList().stream().map(land -> land.LandId).toList());
            assertEquals(List.of("ship1", "ship2"), Shippers.getShippersList().stream().map(ship -> ship.Id).toList());
            assertEquals(List.of("trader1", "trader2"), Traders.getTraders().stream().map(trader -> trader.TraderID).toList());
            assertEquals("Жёлтый остров", Lands.getLandById("south").Description);
            assertTrue(Shippers.getShipperById("ship1").Name.endsWith("Паром"));
            assertTrue(Traders.getTraderBy("trader1").Name.endsWith("Купец"));
        } finally {
            Files.writeString(config, saved);
            NVRTickets.getPlugin().reloadConfig();
        }
    }

    @Test
    void traderCommandOpensTheDestinationMenu() {
        Player player = server.join("Tina");
        console("traderCMD Tina trader2");
        assertSame(Traders.getTraderBy("trader2").StartTraderInventory, player.getOpenInventory());
    }

    @Test
    void destinationOpensItsTicketMenuAndTheBarrierCloses() {
        Player player = server.join("Dana");
        console("traderCMD Dana trader2");
        // Slot 0 of trader2's start menu opens its north ticket menu, and the click is cancelled
        // so the icon is not taken.
        assertTrue(click(player, 0).isCancelled());
        Inventory menu = player.getOpenInventory();
        assertSame(Traders.getTraderBy("trader2").ShippingInventory.get("north"), menu);
        // The six ticket slots, 0 to 5, depart five minutes apart, so each neighbouring pair
        // differs by 300000 ms.
        for (int i = 1; i < 6; i++) {
            assertEquals(5 * 60_000, departure(menu.getItem(i)) - departure(menu.getItem(i - 1)));
        }
        assertEquals(10, menu.getItem(0).getAmount());
        assertTrue(lore(menu.getItem(0)).contains("Стоимость: 5"));
        // The start menu is opened again so that its slot 8, the barrier, can be clicked; that
        // click must close the view.
        console("traderCMD Dana trader2");
        assertTrue(click(player, 8).isCancelled());
        assertNull(player.getOpenInventory());
    }

    @Test
    void buyingTakesTheCostAndGivesATicket() {
        Player player = server.join("Boris");
        // 12 emeralds minus a price of 5 leave 7 after one purchase; the emeralds sit in slot 0,
        // so the ticket lands in slot 1.
        Inventory menu = openTicketMenu(player, 12, "trader2");
        int stock = menu.getItem(1).getAmount();
        click(player, 1);
        assertEquals(stock - 1, menu.getItem(1).getAmount());
        assertEquals(7, player.getInventory().getItem(0).getAmount());
        ItemStack ticket = player.getInventory().getItem(1);
        PersistentDataContainer data = ticket.getItemMeta().getPersistentDataContainer();
        assertEquals("south", data.get(TicketsMain.FromNamespaced, PersistentDataType.STRING));
        assertEquals("north", data.get(TicketsMain.ToNamespaced, PersistentDataType.STRING));
        assertEquals("ship2", data.get(TicketsMain.ShipperNamespaced, PersistentDataType.STRING));
        assertEquals(departure(menu.getItem(1)), departure(ticket));
        assertEquals(1, ticket.getAmount());
        assertTrue(lore(ticket).contains("До отправления: 9 Минут"));
        assertEquals("Boris reads: Покупка завершена!", last());
        assertNull(player.getOpenInventory());
        // Slots 2 to 35 fill the main inventory with sand. The 7 emeralds still cover the price of
        // 5, so the next purchase goes through and the ticket is dropped at the player's feet.
        for (int i = 2; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Material.SAND, 64));
        console("traderCMD Boris trader2");
        click(player, 0);
        click(player, 2);
        assertTrue(shown("PAPER \"Билет\"") && shown(" drops at " + player.getLocation()));
    }

    @Test
    void boardingTakesTheTicketAndPutsThePlayerOnTheShip() {
        Player player = server.join("Sasha");
        // A ticket departing in 30 s falls inside the boarding window; RefusalsTest shows that 90
        // s is too early and that a passed time is refused.
        player.getInventory().setItem(0, ticket("ship1", 30_000));
        console("shipperCMD Sasha ship1");
        assertNull(player.getInventory().getItem(0));
        assertTrue(shown("Sasha sees on the action bar: Отправление..."));
        assertTrue(shown("Sasha gets INVISIBILITY") && shown("Sasha gets BLINDNESS") && shown("Sasha gets SLOW"));
        ticks(39);
        assertNotEquals(Shippers.getShipperById("ship1").ShipLocation, player.getLocation());
        ticks(1);
        assertEquals(Shippers.getShipperById("ship1").ShipLocation, player.getLocation());
    }

    @Test
    void travellersArriveAfterTheVoyageAndOnJoin() {
        Shippers.Shipper ship = Shippers.getShipperById("ship2");
        Player stranded = server.join("Yuri");
        // sailed backdates the voyage start by ShipTimer ticks of 50 ms each, so this voyage has
        // just ended.
        sailed(stranded, ship);
        // Yuri's shipper id becomes one that is not configured, and the updater must drop his
        // voyage data instead of moving him.
        stranded.getPersistentDataContainer().set(TicketsMain.ShipperNamespaced, PersistentDataType.STRING, "ship9");
        Player traveller = server.join("Olga");
        sailed(traveller, ship);
        Player away = server.join("Anton");
        sailed(away, ship);
        // Anton is offline when the updater runs, so he stays put and is landed only when he joins
        // again.
        server.quit("Anton");
        runUpdater();
        ticks(40);
        assertEquals(ship.ShippingToLocation, traveller.getLocation());
        assertTrue(shown("Olga sees on the action bar: С прибытием!"));
        assertFalse(stranded.getPersistentDataContainer().has(TicketsMain.ExpiredTimeNamespaced));
        assertNotEquals(ship.ShippingToLocation, away.getLocation());
        server.join("Anton");
        assertEquals(ship.ShippingToLocation, away.getLocation());
        assertEquals("Anton sees on the action bar: С прибытием!", last());
    }

    @Test
    void ticketsInInventoriesCountDownAndExpireOnce() {
        Player player = server.join("Ivan");
        // 200 s ahead shows as 3 whole minutes (3 min 20 s); the stale lore checks that the
        // updater rewrites it.
        ItemStack later = ticket("ship1", 200_000);
        ItemMeta stale = later.getItemMeta();
        stale.lore(List.of(Component.text("stale")));
        later.setItemMeta(stale);
        player.getInventory().setItem(0, later);
        player.getInventory().setItem(1, ticket("ship1", 30_000));
        // Two minutes in the past, so the lore becomes just Просрочен.
        player.getInventory().setItem(2, ticket("ship1", -120_000));
        runUpdater();
        assertTrue(lore(player.getInventory().getItem(0)).contains("До отправления: 3 Минут"));
        assertTrue(shown("Ivan sees on the action bar: Разрешена посадка до Юг"));
        assertEquals("Просрочен", lore(player.getInventory().getItem(2)));
        // The ticket with stale lore is put back and the player rejoins, so the join alone must
        // refresh the lore.
        player.getInventory().setItem(0, later);
        server.quit("Ivan");
        server.join("Ivan");
        assertTrue(lore(player.getInventory().getItem(0)).contains("До отправления: 3 Минут"));
        // A second updater run over the same expired ticket must not warn again; the warning
        // appears once across both runs.
        runUpdater();
        assertEquals(1, Server.log.stream().filter(line -> line.contains("Ваш билет до Юг просрочен!")).count());
    }

    @Test
    void shipperCompletionOffersPlayersThenShippers() {
        server.join("Pavel");
        // The first argument offers online player names, and the second offers shipper ids in
        // config order.
        assertTrue(server.tabComplete("shipperCMD ").contains("Pavel"));
        assertEquals(List.of("ship1", "ship2"), server.tabComplete("shipperCMD Pavel "));
    }

    @Test
    void traderCompletionOffersPlayersThenTraders() {
        server.join("Gleb");
        assertTrue(server.tabComplete("traderCMD ").contains("Gleb"));
        assertEquals(List.of("trader1", "trader2"), server.tabComplete("traderCMD Gleb "));
    }

    @Test
    void eastereggSetsTheBeeKingOnThePlayer() {
        Player player = server.join("Egor");
        // The player sends easteregg, not the console. The bee spawns where the player stands, is
        // buffed, is set on the player and drops nothing.
        server.dispatchCommand(player, "easteregg");
        assertTrue(shown("A BEE spawns at " + player.getLocation()));
        assertTrue(shown("The bee is named Король Шершний"));
        assertTrue(shown("Король Шершний gets HEALTH_BOOST") && shown("Король Шершний gets REGENERATION"));
        assertTrue(shown("Король Шершний targets Egor") && shown("Король Шершний attacks Egor"));
        assertTrue(shown("Король Шершний drops no loot"));
        assertFalse(shown("threw"));
    }
}
