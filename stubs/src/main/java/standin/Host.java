// Stand-in for the Paper server: the host's part. It loads the plug-in jar named on the command
// line, ticks the scheduler 20 times a second and reads lines typed as the console and as
// players (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Host {
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        File jar = new File(args[0]).getAbsoluteFile();
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader());
        JavaPlugin plugin = load(loader, jar.getParentFile());
        Server server = Bukkit.getServer();
        // Ticks run here on a daemon timer thread and are kept apart from typed lines by locking
        // the server, while Paper runs both ticks and console commands on its one main thread.
        Timer ticker = new Timer(true);
        ticker.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (server) { server.getScheduler().tick(); }
            }
        }, 50, 50);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            synchronized (server) {
                try {
                    handle(line);
                } catch (RuntimeException e) {
                    Server.show("Error: " + e);
                }
            }
        }
        ticker.cancel();
        synchronized (server) { plugin.onDisable(); }
    }

    /**
     * Starts a stand-in server and enables the plug-in whose plugin.yml the loader serves, with its
     * data folder in the given folder.
     */
    public static JavaPlugin load(ClassLoader loader, File folder) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, name), loader);
        ((Map<?, ?>) description.get("commands")).forEach((command, info) ->
                server.addCommand((String) command, (String) ((Map<?, ?>) info).get("usage")));
        plugin.onEnable();
        Server.show(name + " enabled");
        return plugin;
    }

    private static void handle(String line) {
        Server server = Bukkit.getServer();
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "" -> { }
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(player(words[1]).getName());
            case "give" -> player(words[1]).getInventory().addItem(new ItemStack(
                    Objects.requireNonNull(Material.matchMaterial(words[2]), "no material " + words[2]),
                    words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "hold" -> player(words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
            // On Paper a click arrives from the client. Here a typed line builds the event from a
            // slot number, and a fourth word makes it a click in the player's own inventory rather
            // than the open menu.
            case "click" -> {
                Player player = player(words[1]);
                Objects.requireNonNull(player.getOpenInventory(), words[1] + " has no menu open");
                server.getPluginManager().callEvent(new InventoryClickEvent(player, words.length > 3
                        ? player.getInventory() : player.getOpenInventory(), Integer.parseInt(words[2])));
            }
            case "inv" -> Server.show(words[1] + "'s " + player(words[1]).getInventory());
            case "as" -> server.dispatchCommand(player(words[1]), line.trim().split(" +", 3)[2]);
            case "tab" -> Server.show("Completions: " + server.tabComplete(line.stripLeading().substring(4)));
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static Player player(String name) {
        return Objects.requireNonNull(Bukkit.getPlayer(name), "no player online named " + name);
    }
}
