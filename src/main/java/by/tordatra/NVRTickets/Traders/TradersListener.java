/*
 * Two click handlers drive the trader menus. Each one finds its menu by comparing the clicked
 * view's top inventory with the Inventory objects stored on registered traders. In the start menu,
 * the barrier closes the view and any other item opens the buying menu for the land ID stored on
 * it. In a buying menu, slot 8 closes the view; any other click charges the ticket price in the
 * money material, takes one from the shared stack, and gives the player a single ticket. Because
 * all players share these menu objects, a sale lowers the stock for everyone.
 */
package by.tordatra.NVRTickets.Traders;

import by.tordatra.NVRTickets.Lands.Lands;
import by.tordatra.NVRTickets.Tickets.TicketsMain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class TradersListener implements Listener{


    // --- This code manage main traders inventory. (with 1 line and landd types)

    @EventHandler
    private void onTraderMainClick(InventoryClickEvent event) {

        // Empty slots and items without meta or a display name are ignored before the menu check.
        if (event.getCurrentItem() == null) { return; }
        if (event.getCurrentItem().getItemMeta() == null) { return; }
        if (event.getCurrentItem().getItemMeta().getDisplayName() == null) { return; }
        List<Traders.Trader> traders = Traders.getTraderList();
        Traders.Trader trader = null;
        boolean isTraderStartInv = false;
        for (Traders.Trader traderL : traders )
        {
            // Matching is done against the stored menu object, which every player of this trader
            // opens.
            if (traderL.StartTraderInventory.equals(event.getInventory())) {
                trader = traderL;
                isTraderStartInv = true;
                break;
            }
        }
        if (!isTraderStartInv) {return;}

        // Cancelling covers both halves of the view, so items cannot be moved into or out of the
        // menu.
        event.setCancelled(true);
        // A click in the player's own inventory below the menu does nothing more.
        if (!event.getInventory().equals(event.getClickedInventory())) {return;}

        ItemStack item = event.getCurrentItem();
        if (item.getType() == Material.BARRIER) {
            event.getWhoClicked().closeInventory();
            return;
        }

        PersistentDataContainer data = item.getItemMeta().getPersistentDataContainer();
        String ToLandId = data.get(Lands.LandIdNamespaced,PersistentDataType.STRING);

        // The key is the land ID tagged on the start-menu item, which is the same key
        // generateTraderInventory used.
        Inventory BuyingInv = trader.ShippingInventory.get(ToLandId);
        event.getWhoClicked().openInventory(BuyingInv);

    }

    // This code manage second inventory of trader (tickets to buy)

    @EventHandler
    private void OnBuyingMenuClick(InventoryClickEvent event){

        if (event.getCurrentItem() == null) { return; }
        if (event.getCurrentItem().getItemMeta() == null) { return; }
        if (event.getCurrentItem().getItemMeta().getDisplayName() == null) { return; }

        List<Traders.Trader> traders = Traders.getTraderList();
        Traders.Trader traderNow = null;

        // The inner break only leaves the map loop; the outer check then stops at the first trader
        // that owns this menu.
        for (Traders.Trader Trader : traders) {

            HashMap<String,Inventory> Invs = Trader.ShippingInventory;

            for(Map.Entry<String,Inventory> entry : Invs.entrySet()) {

                Inventory inv = entry.getValue();

                if (inv.equals(event.getInventory())) {
                    traderNow = Trader;
                    break;
                }
            }

            if (traderNow != null) { break; }
        }


        if (traderNow == null) { return; }
        event.setCancelled(true);
        if (!event.getInventory().equals(event.getClickedInventory())) { return; }

        Player player = (Player) event.getWhoClicked();
        // Slot 8 holds the exit barrier; at this point the slot index refers to the menu, since
        // clicks in the lower inventory have returned.
        if (event.getSlot() == 8) { player.closeInventory(); return; }

        ItemStack TicketClickItem = event.getCurrentItem();
        PersistentDataContainer data = TicketClickItem.getItemMeta().getPersistentDataContainer();
        // The price comes from the tag on the clicked ticket item, not from the configuration.
        int Cost = data.get(TicketsMain.PriceNamespaced,PersistentDataType.INTEGER);

        // contains with an amount counts across all stacks, e.g. a Cost of 5 passes with stacks of
        // 3 and 2.
        if (!player.getInventory().contains(Objects
                .requireNonNull(TicketsMain.MoneyMaterial),Cost)) {
            player.closeInventory();
            player.sendMessage(ChatColor.RED+"Недостаточно средств!");
            return;
        }

        // removeItem takes the Cost across as many stacks as needed.
        player.getInventory().removeItem(new ItemStack(TicketsMain.MoneyMaterial,Cost));

        // The ticket is read from the clicked item before its amount is lowered.
        TicketsMain.Ticket ticket = TicketsMain.getTicketBy(TicketClickItem);
        // This lowers the stock in the shared menu; at an amount of 1, the slot empties and that
        // departure is sold out until register rebuilds the menus.
        TicketClickItem.setAmount(TicketClickItem.getAmount()-1);
        event.getInventory().setItem(event.getSlot(),TicketClickItem);


        // A new single item is built from the ticket instead of copying the menu stack.
        ItemStack TicketItem = TicketsMain.getTicketItem(Objects.requireNonNull(ticket),1,false);


        // A ticket that does not fit in a full inventory drops at the player's feet.
        player.getInventory().addItem(TicketItem).values().forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
        player.closeInventory();
        player.sendMessage(ChatColor.GREEN+"Покупка завершена!");

    }
}
