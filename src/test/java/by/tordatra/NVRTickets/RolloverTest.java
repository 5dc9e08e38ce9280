/*
 * Tests the updater's rollover of trader1's south ticket menu, whose departures are one minute
 * apart. Passed departures leave, the others shift up and a fresh slot is added. Both tests share
 * the one static menu.
 */
package by.tordatra.NVRTickets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import by.tordatra.NVRTickets.Lands.Lands;
import by.tordatra.NVRTickets.Shippers.Shippers;
import by.tordatra.NVRTickets.Tickets.TicketsMain;
import by.tordatra.NVRTickets.Traders.Traders;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** The updater's rollover of trader stock (trader1's menu to the south, Delay 1). */
class RolloverTest extends PluginTest {
    private static final Inventory menu = Traders.getTraderBy("trader1").ShippingInventory.get("south");

    @Test
    void passedDepartureMovesUpAndANewOneIsAddedSixDelaysAhead() {
        // Slot 0 gets a departure one second in the past with stock 5, and slot 2 is emptied as if
        // sold out.
        menu.setItem(0, TicketsMain.getTicketItem(new TicketsMain.Ticket(System.currentTimeMillis() - 1_000,
                Lands.getLandById("north"), Lands.getLandById("south"), 3, Shippers.getShipperById("ship1")), 5, true));
        long second = departure(menu.getItem(1));
        long fourth = departure(menu.getItem(3));
        menu.setItem(2, null);
        long before = System.currentTimeMillis();
        runUpdater();
        long after = System.currentTimeMillis();
        // After one run every slot moves up by one: slot 1 to 0, the empty slot 2 to 1, and slot 3
        // to 2.
        assertEquals(second, departure(menu.getItem(0)));
        assertNull(menu.getItem(1));
        assertEquals(fourth, departure(menu.getItem(2)));
        long added = departure(menu.getItem(5));
        // The new last slot departs six delays (6 minutes) after the run, bounded by the clock
        // read before and after it.
        assertTrue(added >= before + 6 * 60_000 && added <= after + 6 * 60_000);
        assertEquals(5, menu.getItem(5).getAmount());
    }

    @Test
    void soldOutSlotLeavesTheUpdaterRunningAndTravellersArriving() {
        Player buyer = server.join("Kira");
        openTicketMenu(buyer, 3, "trader1");
        // A stock of 1 means the purchase sells slot 4 out, leaving it null for the updater to
        // meet.
        menu.getItem(4).setAmount(1);
        click(buyer, 4);
        assertNull(menu.getItem(4));
        Shippers.Shipper ship = Shippers.getShipperById("ship1");
        Player traveller = server.join("Lev");
        sailed(traveller, ship);
        runUpdater();
        ticks(40);
        assertEquals(ship.ShippingToLocation, traveller.getLocation());
        assertFalse(shown("threw"));
    }
}
