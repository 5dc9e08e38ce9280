// Stand-in for the Paper server API: an entity with a place in the world and potion effects.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.potion.PotionEffect;

public class Entity {
    protected String name;
    private Location location;

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public Location getLocation() { return location; }

    public World getWorld() { return location.world(); }

    public void teleport(Location to) {
        location = to;
        Server.show(name + " is teleported to " + to);
    }

    public void addPotionEffect(PotionEffect effect) {
        Server.show(name + " gets " + effect.type() + " for " + effect.duration() + " ticks, amplifier " + effect.amplifier());
    }
}
