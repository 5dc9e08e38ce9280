/*
 * Supplies tab completions for the shipper command: online player names for the first argument,
 * registered shipper IDs for the second, and nothing after that. Suggestions are not filtered by
 * the text already typed.
 */
package by.tordatra.NVRTickets.commands.shipper;

import by.tordatra.NVRTickets.Shippers.Shippers;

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

public class ShipperCMD_Tab implements TabCompleter {
    // command arguments: player shipper

    static private List<String> getOnlinePlayers() {
        Collection<? extends Player> players = Bukkit.getServer().getOnlinePlayers();
        List<String> playersList = new ArrayList<>();
        for (Player player : players) {
            playersList.add(player.getName());
        }
        return playersList;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender,
                                      @NotNull Command command,
                                      @NotNull String label,
                                      @NotNull String[] args) {

        // args.length counts the argument being typed, so 1 means the player name is being
        // completed.
        if (args.length == 1) {
            return getOnlinePlayers();
        } if (args.length == 2) {
            List<Shippers.Shipper> shippers = Shippers.getShippersList();
            List<String> arg = new ArrayList<>();
            for (Shippers.Shipper shipper : shippers) {
                arg.add(shipper.Id);
            }
            return arg;
        }

       // An empty list rather than null, so Bukkit does not fall back to its default player-name
       // completion.
       return new ArrayList<>();
    }
}
