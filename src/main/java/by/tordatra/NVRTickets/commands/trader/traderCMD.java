/*
 * Console command that opens a trader's start menu for a named player. It checks the argument
 * count, finds the online player and looks the trader up by id through Traders.getTraderBy, then
 * opens that trader's stored start inventory.
 */
package by.tordatra.NVRTickets.commands.trader;

import by.tordatra.NVRTickets.Traders.Traders;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Usage: <player> <traderId>. Opens the trader's destination menu for the player.
 */
public class traderCMD implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command command,
                             @NotNull String label,
                             @NotNull String[] args) {

        // Exactly two arguments.
        if (args.length != 2) {
            sender.sendMessage(ChatColor.RED + "Bad command line!");
            // Each refusal returns true so that the server does not also print the usage line.
            return true;
        }

        // Null covers both unknown and offline names.
        Player player = Bukkit.getPlayer(args[0]);
        if (player == null) {
            sender.sendMessage(ChatColor.RED + "Игрок не найден!");
            return true;
        }

        Traders.Trader trader = Traders.getTraderBy(args[1]);
        if (trader == null) {
            sender.sendMessage(ChatColor.RED + "Bad argument!");
            return true;
        }

        player.openInventory(trader.StartTraderInventory);
        return true;
    }

}
