/*
 * Serves as the plugin's entry point: on enable it records itself as the shared instance, loads
 * the config into the land, shipper and trader registries, starts the ticket updater and hooks up
 * listeners and commands. Every config reload goes through the overridden reloadConfig, which
 * rebuilds the registries and restarts the updater.
 */
package by.tordatra.NVRTickets;

import by.tordatra.NVRTickets.Lands.LandsConfig;
import by.tordatra.NVRTickets.Shippers.ShippersConfig;
import by.tordatra.NVRTickets.Shippers.ShippersListener;
import by.tordatra.NVRTickets.Tickets.TicketsUpdater;
import by.tordatra.NVRTickets.Traders.TradersConfig;
import by.tordatra.NVRTickets.Traders.TradersListener;
import by.tordatra.NVRTickets.commands.shipper.ShipperCMD;
import by.tordatra.NVRTickets.commands.shipper.ShipperCMD_Tab;
import by.tordatra.NVRTickets.commands.trader.traderCMD;
import by.tordatra.NVRTickets.commands.trader.traderCMD_Tab;

import java.util.Objects;

import org.bukkit.plugin.java.JavaPlugin;

public final class NVRTickets extends JavaPlugin {
    /**
     * Static handle returned by getPlugin; null until onEnable runs, and several classes read it
     * in their static initialisers.
     */
    private static NVRTickets plugin;


    /**
     * Scheduler task id of the running ticket updater; 0 means none is running.
     */
    private static int UpdaterId=0;
    @Override
    public void onEnable() {
        // Plugin startup logic
        plugin=this;
        // Must follow plugin=this, since the config classes call getPlugin while loading.
        reloadConfig();
        getPlugin().getServer().getPluginManager().registerEvents(new TradersListener(), this);
        getPlugin().getServer().getPluginManager().registerEvents(new TicketsUpdater(), this);
        getPlugin().getServer().getPluginManager().registerEvents(new ShippersListener(), this);
        Objects.requireNonNull(getPlugin().getCommand("traderCMD")).setExecutor(new traderCMD());
        Objects.requireNonNull(getPlugin().getCommand("traderCMD")).setTabCompleter(new traderCMD_Tab());
        Objects.requireNonNull(getPlugin().getCommand("shipperCMD")).setExecutor(new ShipperCMD());
        Objects.requireNonNull(getPlugin().getCommand("shipperCMD")).setTabCompleter(new ShipperCMD_Tab());
        Objects.requireNonNull(getPlugin().getCommand("easteregg")).setExecutor(new PashalClass());
    }


    @Override
    public void onDisable() {
    }

    @Override
    public void reloadConfig() {
        // Cancel the running ticket updater before reloading so it is not scheduled twice
        if(UpdaterId!=0){
            getServer().getScheduler().cancelTask(UpdaterId);
            UpdaterId=0;
        }
        // Writes the bundled default config only if no file exists, then super.reloadConfig reads
        // the file from disk, so the registries below are built from fresh values.
        saveDefaultConfig();
        super.reloadConfig();
        LandsConfig.register();
        ShippersConfig.register();
        TradersConfig.register();
        // Writes the in-memory config back to the file.
        saveConfig();
        UpdaterId=TicketsUpdater.StartUpdater();
    }
    public static NVRTickets getPlugin(){
        return plugin;
    }
}
