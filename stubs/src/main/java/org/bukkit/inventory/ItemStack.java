// Stand-in for the Paper server API: an amount of one material with its item meta.
package org.bukkit.inventory;

import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    /** A copy; changes show on the stack only through setItemMeta. */
    public ItemMeta getItemMeta() { return meta.clone(); }

    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

    /**
     * Without a custom name this stub falls back to the material's enum name, unlike Paper, whose
     * displayName gives a formatted, translatable item name with hover text.
     */
    public Component displayName() {
        return meta.displayName() != null ? meta.displayName() : Component.text(type.name());
    }

    /** The same material and meta, whatever the amount. */
    public boolean isSimilar(ItemStack other) { return other != null && type == other.type && meta.equals(other.meta); }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && isSimilar(stack) && amount == stack.amount;
    }

    @Override
    public int hashCode() { return Objects.hash(type, amount, meta); }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta.clone();
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(amount + " " + type);
        if (meta.displayName() != null) text.append(" \"").append(Server.text(meta.displayName())).append('"');
        if (meta.lore() != null) meta.lore().forEach(line -> text.append(" | ").append(Server.text(line)));
        return text.toString();
    }
}
