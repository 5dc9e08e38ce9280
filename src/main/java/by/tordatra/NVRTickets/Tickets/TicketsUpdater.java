/*
 * Keeps ticket items current on a repeating timer. Each run refreshes every online player's
 * tickets, then advances each trader's per-destination stock, then calls
 * ShippersListener.DepartureUpdate. Player tickets are rebuilt through TicketsMain so their
 * countdown matches the current time. Once past departure they are marked expired, with a single
 * action-bar message recorded by a flag on the item. A trader slot whose departure has passed is
 * dropped, the rest shift down, and a fresh batch is appended.
 */
package by.tordatra.NVRTickets.Tickets;

import by.tordatra.NVRTickets.Lands.Lands;
import by.tordatra.NVRTickets.NVRTickets;
import by.tordatra.NVRTickets.Shippers.Shippers;
import by.tordatra.NVRTickets.Shippers.ShippersListener;
import by.tordatra.NVRTickets.Traders.Traders;
import by.tordatra.NVRTickets.Traders.TradersConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class TicketsUpdater implements Listener {


    /**
     * Flag stored on a player's ticket once the expired message has been shown, so the message is
     * sent only once per item.
     */
    private static final NamespacedKey isSendedExpriedMesage = new NamespacedKey(NVRTickets.getPlugin(),"isExpried");

    public static void UpdatePlayerInv(Player player){
        long localTime = System.currentTimeMillis();
        Inventory inventory = player.getInventory();
        // Scans inventory indices 0 through 45 inclusive; only items carrying the isTicket marker
        // are touched.
        for(int i=0; i<=45; i++){
            ItemStack item = inventory.getItem(i);
            if(item == null)continue;
            if(item.getItemMeta() == null)continue;
            if(!item.getItemMeta().getPersistentDataContainer().has(TicketsMain.TicketNameSpaced))continue;
            long expriedTime = item.getItemMeta().getPersistentDataContainer().get(TicketsMain.ExpiredTimeNamespaced,PersistentDataType.LONG);
            Lands.Land land = Lands.getLandById(item.getItemMeta().getPersistentDataContainer().get(TicketsMain.ToNamespaced,PersistentDataType.STRING));
            // Same whole-minute truncation as TicketsMain.getTicketItem, so it is 0 from about 59
            // s before to 59 s after departure.
            long TicketEXP = ((expriedTime-System.currentTimeMillis())/1000)/60;
            // Until a full minute past departure, this branch wins over the expiry branch, because
            // the flag is only set there. A ticket 30 s past expiry therefore still gets the
            // boarding message and a normal rebuild.
            if(TicketEXP==0 && !item.getItemMeta().getPersistentDataContainer().has(isSendedExpriedMesage)){
                player.sendActionBar(Component.text(ChatColor.GREEN+"Разрешена посадка до "+land.LandName));
            }else {
                // Expired tickets have their whole lore replaced by a single expired line, and the
                // loop skips the rebuild below so that lore stays.
                if (localTime > expriedTime) {
                    ArrayList<Component> lore = new ArrayList<>();
                    lore.add(Component.text(ChatColor.RED + "Просрочен"));
                    ItemMeta meta = item.getItemMeta();
                    if (!meta.getPersistentDataContainer().has(isSendedExpriedMesage)) {
                        player.sendActionBar(Component.text(ChatColor.RED + "Ваш билет до " + land.LandName + ChatColor.RED + " просрочен!"));
                        // The flag is set on this meta and written back with setItemMeta, so later
                        // runs skip the message but still rewrite the lore.
                        meta.getPersistentDataContainer().set(isSendedExpriedMesage,PersistentDataType.INTEGER,1);
                    }
                    meta.lore(lore);
                    item.setItemMeta(meta);
                    player.getInventory().setItem(i, item);
                    continue;
                }
            }
            TicketsMain.Ticket ticket = TicketsMain.getTicketBy(item);
            // Rebuilt as a non-trader ticket: the price line and any trader marker from the shop
            // are not carried over.
            item = TicketsMain.getTicketItem(ticket,item.getAmount(),false);
            player.getInventory().setItem(i,item);
        }
    }
    private static void updatePlayerTickets(){
        Collection<? extends Player> players = Bukkit.getServer().getOnlinePlayers();
        for(Player player : players){
            UpdatePlayerInv(player);
        }
    }

    /**
     * Each trader keeps one inventory per destination land id. Slots 0 to 5 hold departures in
     * order, and slot 0 is the next one to leave.
     */
    private static void updateTraderInvs(){
        List<Traders.Trader> traders = Traders.getTraders();
        long TimeNow = System.currentTimeMillis();
        for(Traders.Trader trader : traders){
            HashMap<String, Inventory> invs = new HashMap<>();
            for(Map.Entry<String,Inventory> entry : trader.ShippingInventory.entrySet()){
                Inventory inv = entry.getValue();
                ItemStack firstItem = inv.getItem(0);
                // With slot 0 empty the sentinel 1 is always below the current time, so an empty
                // first slot always triggers a shift.
                long TicketTime = 1;
                if(firstItem != null) {
                    TicketTime = firstItem.getItemMeta().getPersistentDataContainer().get(TicketsMain.ExpiredTimeNamespaced, PersistentDataType.LONG);
                }
                boolean isUpdated = false;
                if(TimeNow>TicketTime) {
                    isUpdated = true;
                    inv.setItem(0,null);
                    // A sold-out (empty) slot moves up too, so no departure is copied into it.
                    for(int i=1;i<=6;i++){
                        inv.setItem(i-1,inv.getItem(i));
                    }
                    // The new departure is six Delays (minutes) from now, as the last one that
                    // TradersConfig.generateTraderInventory builds.
                    long expiriedTime = TimeNow + NVRTickets.getPlugin().getConfig().getLong("TraderInfo."+trader.TraderID+".ShippingToInfo."+entry.getKey()+".Delay") * 1000L * 60L * 6L;
                    int Price = NVRTickets.getPlugin().getConfig().getInt("TraderInfo."+trader.TraderID+".ShippingToInfo."+entry.getKey()+".Cost");
                    Shippers.Shipper shipper = Shippers.getShipperById(NVRTickets.getPlugin().getConfig().getString("TraderInfo."+trader.TraderID+".ShippingToInfo."+entry.getKey()+".Shipper"));
                    TicketsMain.Ticket ticket = new TicketsMain.Ticket(expiriedTime, TradersConfig.getTraderLocation(trader.TraderID), Lands.getLandById(entry.getKey()), Price, shipper);
                    inv.setItem(5,TicketsMain.getTicketItem(ticket,5,true));

                }
                // A sold-out (empty) slot is skipped. After a shift, slot 5 is skipped.
                for(int i=0; i<=5; i++){
                    // Slot 5 was just built with a fresh expiry, so rebuilding it would only
                    // repeat the work.
                    if(i==5 && isUpdated)continue;
                    if(inv.getItem(i) == null)continue;
                    TicketsMain.Ticket ticket = TicketsMain.getTicketBy(Objects.requireNonNull(inv.getItem(i)));
                    // Rebuilding refreshes each remaining slot's countdown lore while keeping its
                    // current stack size.
                    ItemStack TicketItem = TicketsMain.getTicketItem(ticket,inv.getItem(i).getAmount(),true);

                    inv.setItem(i,TicketItem);
                }
                // The map holds the same inventory objects, rebuilt per trader and handed to
                // Traders.UpdateTrader.
                invs.put(entry.getKey(),inv);
            }
            trader.ShippingInventory = invs;
            Traders.UpdateTrader(trader);
        }
    }

    public static int StartUpdater(){
        // The setting is in seconds; × 20 converts it to server ticks, so 30 becomes 600 ticks. It
        // is used as both the first delay and the period.
        long updaterTime = NVRTickets.getPlugin().getConfig().getLong("Settings.TicketsUpdateTimer")*20;
        // Returns the scheduler task id. The three updates run in order on the main server thread.
        return Bukkit.getScheduler().scheduleSyncRepeatingTask(NVRTickets.getPlugin(), ()->{
            updatePlayerTickets();
            updateTraderInvs();
            ShippersListener.DepartureUpdate();
        }, updaterTime, updaterTime);
    }

    @EventHandler
    private void OnPlayerConnect(PlayerJoinEvent event){
        // Refreshes tickets as soon as a player joins, rather than waiting for the next timer run.
        UpdatePlayerInv(event.getPlayer());
    }



}
