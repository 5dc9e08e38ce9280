/*
 * Boards the named player onto a shipper's trip when they show a matching ticket that is about to
 * depart. A ticket is looked for in the main hand, then the off hand. It must carry the same
 * shipper ID as the command, must not be expired, and must be within its final minute. Only then
 * is it removed and ShippersListener.StartPlayerShip called with the ticket time. Argument errors
 * go to the sender, and ticket problems go to the player's action bar. Every path returns true.
 */
package by.tordatra.NVRTickets.commands.shipper;

import by.tordatra.NVRTickets.Shippers.Shippers;
import by.tordatra.NVRTickets.Shippers.ShippersListener;
import by.tordatra.NVRTickets.Tickets.TicketsMain;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class ShipperCMD implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command command,
                             @NotNull String label,
                             @NotNull String[] args) {

        // Exactly two arguments: the player name, then the shipper ID.
        if (args.length < 2 || args.length > 2) {
            sender.sendMessage(ChatColor.RED + "Bad command line!");
            return true;
        }

        Player player = Bukkit.getPlayer(args[0]);
        if (player == null) {
            sender.sendMessage(ChatColor.RED + "Игрок не найден!");
            return true;
        }

        Shippers.Shipper shipper = Shippers.getShipperById(args[1]);
        if (shipper == null) {
            sender.sendMessage(ChatColor.RED + "Bad argument!");
            return true;
        }

        ItemStack item = player.getInventory().getItemInMainHand();
        boolean isTicket = false;
        // Detect ticket in Minecraft Player Item
        if (item.getType().equals( TicketsMain.TicketMaterial)) {
            if (!item.displayName().equals(null)) {
                if (item.getItemMeta() != null) {
                    PersistentDataContainer data = item.getItemMeta().getPersistentDataContainer();
                    // A ticket is recognised by its TicketNameSpaced tag, not by its name.
                    if (data.has(TicketsMain.TicketNameSpaced)) {
                        isTicket = true;
                    }
                }
            }
        } if (!isTicket) {
            // The off hand is checked only when the main hand holds no ticket, and from here on
            // item refers to the off-hand stack.
            item = player.getInventory().getItemInOffHand();
            if (item.getType().equals( TicketsMain.TicketMaterial)) {
                if (!item.displayName().equals(null)) {
                    if (item.getItemMeta() != null) {
                        PersistentDataContainer data = item.getItemMeta().getPersistentDataContainer();
                        if (data.has(TicketsMain.TicketNameSpaced)) {
                            isTicket = true;
                        }
                    }
                }
            }
        }

        if (!isTicket) {
            player.sendActionBar(Component.text(ChatColor.YELLOW +
                    "Предъявите пожалуйста билет!"));
            return true;
        }

        // The shipper recorded on the ticket must match the one named in the command. A shipper
        // that is no longer registered matches none.
        Shippers.Shipper shipperTicket = Shippers.getShipperById(
                item.getItemMeta()
                .getPersistentDataContainer()
                .get(TicketsMain.ShipperNamespaced, PersistentDataType.STRING));

        if (shipperTicket == null || !shipper.Id.equals(shipperTicket.Id)) {
            player.sendActionBar(Component.text(ChatColor.YELLOW +
                    "Предьявите билет на этот рейс!"));
            return true;
        }

        long TimeNow = System.currentTimeMillis();
        long TicketTime = item.getItemMeta()
                .getPersistentDataContainer()
                .get(TicketsMain.ExpiredTimeNamespaced, PersistentDataType.LONG);

        // TicketTime is the expiry stored on the ticket in epoch milliseconds.
        if (TimeNow > TicketTime) {
            player.sendActionBar(Component.text(ChatColor.RED +
                    "Ваш билет просрочен!"));
            return true;
        }

        // Boarding is allowed only when less than a whole minute remains, because integer division
        // truncates: 59999 ms gives 59 s and then 0 minutes, which passes, while 60000 ms gives 1
        // minute, which is too early.
        long TicketEXP = TicketTime - TimeNow;
        if (((TicketEXP / 1000) / 60) != 0) {
            player.sendActionBar(Component.text(ChatColor.YELLOW +
                    "Время для посадки еще не началось!"));
            return true;
        }

        // The ticket is consumed before the trip starts, so it cannot be shown again. Any slot is
        // searched, so a ticket in the off hand is taken too.
        player.getInventory().removeItemAnySlot(item);
        // The ticket's expiry time is passed on along with the shipper named in the command.
        ShippersListener.StartPlayerShip(player,TicketTime,shipper);

        return true;
    }

}
