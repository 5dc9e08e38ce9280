// Stand-in for the Paper server API: a player with a menu open clicks a slot of that menu or of
// their own inventory below it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player whoClicked;
    private final Inventory inventory;
    private final Inventory clicked;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory clicked, int slot) {
        this.whoClicked = whoClicked;
        this.inventory = whoClicked.getOpenInventory();
        this.clicked = clicked;
        this.slot = slot;
    }

    public Player getWhoClicked() { return whoClicked; }

    /** The menu the player has open, whichever inventory was clicked. */
    public Inventory getInventory() { return inventory; }

    public Inventory getClickedInventory() { return clicked; }

    public int getSlot() { return slot; }

    public ItemStack getCurrentItem() { return clicked.getItem(slot); }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
