/*
 * Moves players on shipper trips in two teleports. StartPlayerShip stores an arrival time and the
 * shipper id in the player's persistent data and sends them to the departure point.
 * DepartureUpdateOne, run for all online players by DepartureUpdate and for a joining player who
 * holds a shipper id, sends them on to the destination once that time has passed. Because the trip
 * lives in persistent data, a player who logs out mid-trip is delivered on their next join or
 * update.
 */
package by.tordatra.NVRTickets.Shippers;

import by.tordatra.NVRTickets.NVRTickets;
import by.tordatra.NVRTickets.Tickets.TicketsMain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ShippersListener implements Listener {
    /**
     * Copies the online players into a list so the loop works on a snapshot.
     */
    private static List<Player> getOnlinePlayers() {
        Collection<? extends Player> players = Bukkit.getServer().getOnlinePlayers();
        return new ArrayList<>(players);
    }
    // Configured in seconds, stored in ticks
    public static final long ShipTimer=NVRTickets.getPlugin().getConfig().getLong("Settings.ShipTimer")*20;
    public static void StartPlayerShip(Player player,long TicketExpiriedTime,Shippers.Shipper shipper){
        // TicketExpiriedTime must be in epoch milliseconds, since the sum is compared with
        // System.currentTimeMillis; e.g. a ShipTimer of 30 s is 600 ticks, and 600*1000/20 = 30000
        // ms after it.
        long ArrivalTime= TicketExpiriedTime+ShipTimer*1000/20; // ticks to milliseconds
        player.getPersistentDataContainer().set(TicketsMain.ExpiredTimeNamespaced, PersistentDataType.LONG,ArrivalTime);
        player.getPersistentDataContainer().set(TicketsMain.ShipperNamespaced, PersistentDataType.STRING,shipper.Id);
        // Potion durations are in ticks, so these last 60 ticks (3 s) and cover the teleport that
        // follows 40 ticks later.
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,60,1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS,60,255));
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,60,255));
        player.sendActionBar(Component.text(ChatColor.GREEN+"Отправление..."));
        player.getPersistentDataContainer().set(TicketsMain.ExpiredTimeNamespaced, PersistentDataType.LONG,ArrivalTime);
        player.getPersistentDataContainer().set(TicketsMain.ShipperNamespaced, PersistentDataType.STRING,shipper.Id);
        StartDeparture(player, shipper.ShipLocation);
    }
    private static void StartDeparture(Player player, Location location){
        // The teleport is delayed by 40 ticks (2 s) and skipped if the player has gone offline by
        // then.
        Bukkit.getScheduler().runTaskLater(NVRTickets.getPlugin(),()->{
            if(!player.isOnline())return;
            player.teleport(location);
        },40);
    }
    public static void DepartureUpdate(){
        for(Player player:getOnlinePlayers()) {
            if(!player.isOnline()) continue;
            DepartureUpdateOne(player);
        }
    }
    private static void DepartureUpdateOne(Player player) {
        if(!player.getPersistentDataContainer().has(TicketsMain.ExpiredTimeNamespaced)) return;
        long ArrivalTime= player.getPersistentDataContainer().get(TicketsMain.ExpiredTimeNamespaced, PersistentDataType.LONG);
        // Nothing happens until the stored arrival time has been reached.
        if(!(ArrivalTime<=System.currentTimeMillis())) return;
        Shippers.Shipper shipper=Shippers.getShipperById(player.getPersistentDataContainer().get(TicketsMain.ShipperNamespaced, PersistentDataType.STRING));
        // A shipper id that is missing or no longer registered has no destination: the trip is
        // dropped, so later updates and other travellers are not stopped by it.
        if(shipper==null){
            player.getPersistentDataContainer().remove(TicketsMain.ExpiredTimeNamespaced);
            player.getPersistentDataContainer().remove(TicketsMain.ShipperNamespaced);
            return;
        }
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,60,1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS,60,255));
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,60,255));
        player.teleport(shipper.ShippingToLocation);
        // Removing both keys ends the trip, so later updates and joins pass over this player.
        player.getPersistentDataContainer().remove(TicketsMain.ExpiredTimeNamespaced);
        player.getPersistentDataContainer().remove(TicketsMain.ShipperNamespaced);
        // Repeats the destination teleport 40 ticks later.
        StartDeparture(player,shipper.ShippingToLocation);
        player.sendActionBar(Component.text(ChatColor.GREEN+"С прибытием!"));
    }
    @EventHandler
    private void OnConnect(PlayerJoinEvent e){
        if(e.getPlayer().getPersistentDataContainer().has(TicketsMain.ShipperNamespaced)){
            DepartureUpdateOne(e.getPlayer());
        }
    }
}
