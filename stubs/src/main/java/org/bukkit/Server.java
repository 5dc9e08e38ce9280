// Stand-in for the Paper server API: the server with one world, its players, commands, plug-in
// manager and scheduler. show() prints what a player or the console would see.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    /** Every line shown so far, colour codes stripped; tests read and clear it. */
    public static final List<String> log = new ArrayList<>();

    private final World world = new World("world");
    /** Players by lower-case name; a player who quits stays here, so their data is kept. */
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = message -> show("console reads: " + message);

    public static void show(String line) {
        line = line.replaceAll("(?i)§[0-9a-fk-or]", "");
        log.add(line);
        System.out.println(line);
    }

    public static String text(Component component) {
        return component instanceof TextComponent text ? text.content() : String.valueOf(component);
    }

    public List<World> getWorlds() { return List.of(world); }

    public Collection<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    public Player getPlayer(String name) {
        Player player = players.get(name.toLowerCase(Locale.ROOT));
        return player != null && player.isOnline() ? player : null;
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public CommandSender getConsoleSender() { return console; }

    public Command getCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }

    public void addCommand(String name, String usage) { commands.put(name.toLowerCase(Locale.ROOT), new Command(usage)); }

    public Player join(String name) {
        Player player = players.computeIfAbsent(name.toLowerCase(Locale.ROOT),
                key -> new Player(name, new Location(world, 0, 64, 0)));
        player.setOnline(true);
        show(player.getName() + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        Player player = players.get(name.toLowerCase(Locale.ROOT));
        player.closeInventory();
        player.setOnline(false);
        show(player.getName() + " left the game");
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Completions for a typed command line; a trailing space asks for the next argument. */
    public List<String> tabComplete(String line) {
        String[] words = line.split(" ", -1);
        return getCommand(words[0]).tabComplete(console, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
