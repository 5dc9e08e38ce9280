// Stand-in for the Paper server API: a player with an inventory, persistent data and an open menu.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.persistence.PersistentDataContainer;

public class Player extends Entity implements CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();
    private final PersistentDataContainer data = new PersistentDataContainer();
    private Inventory openInventory;
    private boolean online;

    public Player(String name, Location location) { super(name, location); }

    public String getName() { return name; }

    public boolean isOnline() { return online; }

    public void setOnline(boolean online) { this.online = online; }

    public PlayerInventory getInventory() { return inventory; }

    public PersistentDataContainer getPersistentDataContainer() { return data; }

    @Override
    public void sendMessage(String message) { Server.show(name + " reads: " + message); }

    public void sendActionBar(Component message) { Server.show(name + " sees on the action bar: " + Server.text(message)); }

    /**
     * Null when no menu is open in this stub, unlike Paper, where getOpenInventory returns an
     * InventoryView that then shows the player's own inventory and crafting grid.
     */
    public Inventory getOpenInventory() { return openInventory; }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        Server.show(name + " opens the menu " + inventory);
    }

    public void closeInventory() {
        if (openInventory != null) Server.show(name + " closes the menu");
        openInventory = null;
    }
}
