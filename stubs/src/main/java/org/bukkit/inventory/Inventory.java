// Stand-in for the Paper server API: numbered slots of item stacks. contains, addItem, removeItem
// and remove reach only the storage slots (for a player, not the armour or the off hand).
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private static final int MAX_STACK = 64;
    private final ItemStack[] slots;
    private final int storage;
    private final String title;

    public Inventory(int size, String title) { this(size, size, title); }

    protected Inventory(int size, int storage, String title) {
        slots = new ItemStack[size];
        this.storage = storage;
        this.title = title;
    }

    /** The stack in the slot itself, or null for an empty slot or an index outside. */
    public ItemStack getItem(int index) { return index >= 0 && index < slots.length ? slots[index] : null; }

    /** Stores a copy; null or an amount of 0 empties the slot. */
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getAmount() <= 0 ? null : item.clone();
    }

    public boolean contains(Material material, int amount) {
        int count = 0;
        for (int i = 0; i < storage; i++) {
            if (slots[i] != null && slots[i].getType() == material) count += slots[i].getAmount();
        }
        return count >= amount;
    }

    /** Tops up similar stacks, then fills empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            ItemStack item = items[index];
            int left = item.getAmount();
            for (int i = 0; i < storage && left > 0; i++) {
                if (slots[i] == null || !slots[i].isSimilar(item)) continue;
                int moved = Math.max(0, Math.min(left, MAX_STACK - slots[i].getAmount()));
                slots[i].setAmount(slots[i].getAmount() + moved);
                left -= moved;
            }
            for (int i = 0; i < storage && left > 0; i++) {
                if (slots[i] != null) continue;
                slots[i] = item.clone();
                slots[i].setAmount(Math.min(left, MAX_STACK));
                left -= slots[i].getAmount();
            }
            if (left == 0) continue;
            leftover.put(index, item.clone());
            leftover.get(index).setAmount(left);
        }
        return leftover;
    }

    /** Takes the items' amounts from similar stacks. */
    public void removeItem(ItemStack... items) { take(storage, items); }

    /** As removeItem, from every slot, the off hand too. */
    public void removeItemAnySlot(ItemStack... items) { take(slots.length, items); }

    private void take(int end, ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < end && left > 0; i++) {
                if (slots[i] == null || !slots[i].isSimilar(item)) continue;
                int taken = Math.min(left, slots[i].getAmount());
                left -= taken;
                slots[i].setAmount(slots[i].getAmount() - taken);
                if (slots[i].getAmount() == 0) slots[i] = null;
            }
        }
    }

    /** Takes every stack equal to the item. */
    public void remove(ItemStack item) {
        for (int i = 0; i < storage; i++) {
            if (item.equals(slots[i])) slots[i] = null;
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + title + "\":");
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) text.append("\n  ").append(i).append(": ").append(slots[i]);
        }
        return text.toString();
    }
}
