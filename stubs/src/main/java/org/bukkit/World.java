// Stand-in for the Paper server API: a world that spawns entities and drops items.
package org.bukkit;

import org.bukkit.entity.Bee;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public record World(String name) {
    public Entity spawnEntity(Location location, EntityType type) {
        Server.show("A " + type + " spawns at " + location);
        return new Bee(location);
    }

    public void dropItem(Location location, ItemStack item) { Server.show(item + " drops at " + location); }
}
