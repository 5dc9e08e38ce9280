// Stand-in for the Paper server API: a bee that can be named, set on a target and attack.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Server;

public class Bee extends Entity {
    public Bee(Location location) { super("Bee", location); }

    public void customName(Component customName) {
        name = Server.text(customName);
        Server.show("The bee is named " + name);
    }

    public void setTarget(Entity target) { Server.show(name + " targets " + target.name); }

    public void attack(Entity target) { Server.show(name + " attacks " + target.name); }

    public void clearLootTable() { Server.show(name + " drops no loot"); }
}
