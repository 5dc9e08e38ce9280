/*
 * Supplies tab-completion for the trader command: the first argument completes to online player
 * names, the second to each trader's TraderID from the shared TradersList, and later positions get
 * no suggestions.
 */
package by.tordatra.NVRTickets.commands.trader;

import by.tordatra.NVRTickets.Traders.Traders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class traderCMD_Tab implements TabCompleter {
    /**
     * Builds a fresh list on every call, so it shows who is online when Tab is pressed.
     */
    private static List<String> getOnlinePlayers()
    {
        Collection<? extends Player> players = Bukkit.getServer().getOnlinePlayers();
        List<String> playersList =  new ArrayList<>();
        for (Player player : players) {
            playersList.add(player.getName());
        }
        return playersList;
    }

    /**
     * Assigned once when the class is initialised, from Traders.getTraders().
     */
    public static List<Traders.Trader> TradersList = Traders.getTraders();

    @Override
    @Nullable
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(args.length == 1) // getOnlinePlayers
        {
            return getOnlinePlayers();
        }
        if(args.length == 2) // getTradersList
        {
            List<String> arg = new ArrayList<>();
            for(Traders.Trader trader : TradersList)
            {
                arg.add(trader.TraderID);
            }
            return arg;
        }
        // An empty list rather than null, since Bukkit suggests player names on null.
        return new ArrayList<>();
    }
}
