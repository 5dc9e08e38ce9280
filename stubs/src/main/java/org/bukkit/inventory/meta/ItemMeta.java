// Stand-in for the Paper server API: an item's display name, lore, model data and persistent data.
package org.bukkit.inventory.meta;

import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Server;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {
    private Component displayName;
    private List<Component> lore;
    private Integer customModelData;
    private PersistentDataContainer data = new PersistentDataContainer();

    public Component displayName() { return displayName; }

    public void displayName(Component displayName) { this.displayName = displayName; }

    /** The display name as text, or "" when the item has none. */
    public String getDisplayName() { return displayName == null ? "" : Server.text(displayName); }

    public List<Component> lore() { return lore; }

    public void lore(List<Component> lore) { this.lore = lore == null ? null : List.copyOf(lore); }

    public void setCustomModelData(Integer customModelData) { this.customModelData = customModelData; }

    public PersistentDataContainer getPersistentDataContainer() { return data; }

    /**
     * Equality and hashing here cover only these four fields, while Paper's item meta also
     * compares enchantments, item flags and its other attributes.
     */
    private List<Object> fields() { return Arrays.asList(displayName, lore, customModelData, data); }

    @Override
    public boolean equals(Object other) { return other instanceof ItemMeta meta && fields().equals(meta.fields()); }

    @Override
    public int hashCode() { return fields().hashCode(); }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
