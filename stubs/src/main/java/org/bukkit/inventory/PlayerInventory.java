// Stand-in for the Paper server API: a player's 41 slots, 36 of them storage; the main hand is the
// selected hotbar slot, the off hand slot 40.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() { super(41, 36, "inventory"); }

    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }

    public ItemStack getItemInMainHand() { return orAir(getItem(heldItemSlot)); }

    public ItemStack getItemInOffHand() { return orAir(getItem(40)); }

    private static ItemStack orAir(ItemStack item) { return item == null ? new ItemStack(Material.AIR) : item; }
}
