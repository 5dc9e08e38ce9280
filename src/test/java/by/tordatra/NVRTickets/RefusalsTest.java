/*
 * Tests the refusal paths of traderCMD, shipperCMD and the menus. Each wrong input must produce
 * its own message and leave inventories and stock untouched, and clicks in the player's own
 * inventory must not act on the open menu. Messages are read as the last log line, so the order of
 * commands matters.
 */
package by.tordatra.NVRTickets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The refusals and branches that the commands and menus rest on. */
class RefusalsTest extends PluginTest {

    /**
     * Too few arguments, an unknown player and an unknown trader id are refused in that order, and
     * no menu is opened.
     */
    @Test
    void traderCommandRefusals() {
        Player player = server.join("Rita");
        console("traderCMD Rita");
        assertEquals("console reads: Bad command line!", last());
        console("traderCMD Nobody trader1");
        assertEquals("console reads: Игрок не найден!", last());
        console("traderCMD Rita trader9");
        assertEquals("console reads: Bad argument!", last());
        assertNull(player.getOpenInventory());
    }

    @Test
    void tooLittleMoneyClosesTheMenuAndSlotEightExits() {
        Player player = server.join("Vera");
        // 4 emeralds fall short of trader2's price of 5, so the purchase is refused.
        Inventory menu = openTicketMenu(player, 4, "trader2");
        int stock = menu.getItem(0).getAmount();
        click(player, 0);
        assertEquals("Vera reads: Недостаточно средств!", last());
        assertNull(player.getOpenInventory());
        // A refused purchase changes neither the stock nor the player's emeralds, and it gives no
        // ticket.
        assertEquals(stock, menu.getItem(0).getAmount());
        assertEquals(4, player.getInventory().getItem(0).getAmount());
        assertNull(player.getInventory().getItem(1));
        // The ticket menu also closes on slot 8.
        player.openInventory(menu);
        assertTrue(click(player, 8).isCancelled());
        assertNull(player.getOpenInventory());
    }

    @Test
    void clicksInTheirOwnInventoryLeaveTheMenusAlone() {
        Player player = server.join("Zoya");
        player.getInventory().setItem(8, new ItemStack(Material.SAND));
        console("traderCMD Zoya trader2");
        Inventory start = player.getOpenInventory();
        // Slot 8 of the player's own inventory is not the menu's barrier: the click is cancelled,
        // but the start menu stays open.
        assertTrue(click(player, player.getInventory(), 8).isCancelled());
        assertSame(start, player.getOpenInventory());
        click(player, 0);
        Inventory menu = player.getOpenInventory();
        player.getInventory().setItem(0, new ItemStack(Material.EMERALD, 5));
        // Likewise, slot 0 of the player's own inventory neither buys a ticket nor moves the 5
        // emeralds while a ticket menu is open.
        assertTrue(click(player, player.getInventory(), 0).isCancelled());
        click(player, player.getInventory(), 8);
        assertSame(menu, player.getOpenInventory());
        assertEquals(5, player.getInventory().getItem(0).getAmount());
        assertFalse(shown("threw"));
    }

    @Test
    void shipperCommandRefusalsAndTheOffHand() {
        Player player = server.join("Petr");
        console("shipperCMD Petr");
        assertEquals("console reads: Bad command line!", last());
        console("shipperCMD Nobody ship1");
        assertEquals("console reads: Игрок не найден!", last());
        console("shipperCMD Petr ship9");
        assertEquals("console reads: Bad argument!", last());
        console("shipperCMD Petr ship1");
        // Each boarding failure shows its own action-bar line: no ticket, a ticket for another
        // ship, a passed departure, and a departure 90 s away, which is before boarding opens.
        assertEquals("Petr sees on the action bar: Предъявите пожалуйста билет!", last());
        player.getInventory().setItem(0, ticket("ship2", 30_000));
        console("shipperCMD Petr ship1");
        assertEquals("Petr sees on the action bar: Предьявите билет на этот рейс!", last());
        player.getInventory().setItem(0, ticket("ship1", -1_000));
        console("shipperCMD Petr ship1");
        assertEquals("Petr sees on the action bar: Ваш билет просрочен!", last());
        player.getInventory().setItem(0, ticket("ship1", 90_000));
        console("shipperCMD Petr ship1");
        assertEquals("Petr sees on the action bar: Время для посадки еще не началось!", last());
        player.getInventory().setItem(0, null);
        // Slot 40 is the off-hand; a valid ticket there is taken and boarding starts.
        player.getInventory().setItem(40, ticket("ship1", 30_000));
        console("shipperCMD Petr ship1");
        assertNull(player.getInventory().getItem(40));
        assertTrue(shown("Petr sees on the action bar: Отправление..."));
    }
}
