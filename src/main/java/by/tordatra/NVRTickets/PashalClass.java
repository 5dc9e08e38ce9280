/*
 * Handles the easteregg command by spawning a named bee at the sending player's position and
 * setting it on that player.
 */
package by.tordatra.NVRTickets;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Bee;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;

public class PashalClass implements CommandExecutor {
    @SuppressWarnings("NullableProblems")
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Only a player can be the bee's target; false shows the command's usage to others.
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        Location loc = player.getLocation();
        World world = player.getWorld();
        // spawnEntity returns a plain Entity; the cast holds because the type requested is BEE.
        Bee bee = (Bee) world.spawnEntity(loc, EntityType.BEE);
        bee.customName(net.kyori.adventure.text.Component.text(ChatColor.GOLD + "Король Шершний"));
        // Durations are in ticks: health boost lasts 100000 ticks at amplifier 255, regeneration
        // only 10 ticks.
        bee.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST,100000,255));
        bee.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION,10,255));
        // Setting the target and attacking at once sends the bee straight at the sender.
        bee.setTarget(player);
        bee.attack(player);
        // With its loot table cleared, the bee yields no loot-table drops when killed.
        bee.clearLootTable();
        return true;
    }
}
