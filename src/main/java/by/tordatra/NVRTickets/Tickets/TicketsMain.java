/*
 * Converts between ticket data and ticket items. getTicketItem writes a Ticket's expiry, origin,
 * destination, price and shipper id into an item's persistent data container under the keys
 * declared here, and builds its display name and lore. getTicketBy reads those keys back into a
 * Ticket, resolving land and shipper ids through Lands and Shippers. The keys, material and custom
 * model data are read when the class initialises, so the plugin and its config must be ready
 * before first use. TicketsUpdater uses the same keys to find and refresh tickets.
 */
package by.tordatra.NVRTickets.Tickets;

import by.tordatra.NVRTickets.Lands.Lands;
import by.tordatra.NVRTickets.NVRTickets;
import by.tordatra.NVRTickets.Shippers.Shippers;
import by.tordatra.NVRTickets.Traders.Traders;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class TicketsMain {

    public final static NamespacedKey TicketNameSpaced = new NamespacedKey(NVRTickets.getPlugin(),"isTicket");
    public final static NamespacedKey ExpiredTimeNamespaced = new NamespacedKey(NVRTickets.getPlugin(),"ExpiriedTime");
    public final static NamespacedKey FromNamespaced = new NamespacedKey(NVRTickets.getPlugin(),"From");
    public final static NamespacedKey ToNamespaced = new NamespacedKey(NVRTickets.getPlugin(),"TO");
    public final static NamespacedKey PriceNamespaced = new NamespacedKey(NVRTickets.getPlugin(),"Price");
    public final static NamespacedKey ShipperNamespaced = new NamespacedKey(NVRTickets.getPlugin(),"Shipper");
    /**
     * requireNonNull throws during class initialisation if the config entry is missing;
     * matchMaterial returns null for a name it does not recognise.
     */
    public final static Material TicketMaterial = Material.matchMaterial(Objects.requireNonNull(NVRTickets.getPlugin().getConfig().getString("Settings.TicketMaterial")));
    public final static Material MoneyMaterial = Material.matchMaterial(Objects.requireNonNull(NVRTickets.getPlugin().getConfig().getString("Settings.MoneyMaterial")));
    /**
     * getInt gives 0 when the setting is absent, and that value is still applied as the custom
     * model data.
     */
    private static final int CustomTicketModel = NVRTickets.getPlugin().getConfig().getInt("Settings.TicketCustomModelData");




    /**
     * Returns null unless the expiry, origin, destination and shipper keys are all present; the
     * isTicket marker is not checked here. Price is optional and defaults to 0, so a ticket stored
     * without it reads back as free. Land and shipper ids are resolved against the current
     * registries, so an id removed from them comes back as whatever those lookups return.
     */
    public static Ticket getTicketBy(ItemStack item){
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer data = meta.getPersistentDataContainer();
        if(data.has(ExpiredTimeNamespaced)){
            if(data.has(FromNamespaced)){
                if(data.has(ToNamespaced)){
                    if(data.has(ShipperNamespaced)){
                        int Price = 0;
                        if(data.has(PriceNamespaced)){
                            Price = data.get(PriceNamespaced,PersistentDataType.INTEGER);
                        }
                        return new Ticket(data.get(ExpiredTimeNamespaced,PersistentDataType.LONG),
                                Lands.getLandById(data.get(FromNamespaced,PersistentDataType.STRING)),
                                Lands.getLandById(data.get(ToNamespaced,PersistentDataType.STRING)),Price,
                                Shippers.getShipperById(data.get(ShipperNamespaced,PersistentDataType.STRING)));
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a brand-new stack each call, so only the keys written here survive; any other
     * persistent data on an item being rebuilt is dropped. When IsTraderTicket is true, the lore
     * gains a price line and the item is tagged with the trader marker.
     */
    public static ItemStack getTicketItem(Ticket ticket,int amount,boolean IsTraderTicket){
        ItemStack item = new ItemStack(TicketMaterial,amount);
        ItemMeta meta = item.getItemMeta();
        meta.setCustomModelData(CustomTicketModel);
        PersistentDataContainer data = meta.getPersistentDataContainer();
        data.set(TicketNameSpaced, PersistentDataType.INTEGER,1);
        data.set(ExpiredTimeNamespaced,PersistentDataType.LONG,ticket.ExpiriedTime);
        data.set(FromNamespaced,PersistentDataType.STRING,ticket.From.LandId);
        data.set(ToNamespaced,PersistentDataType.STRING, ticket.To.LandId);
        data.set(PriceNamespaced,PersistentDataType.INTEGER,ticket.Price);
        data.set(ShipperNamespaced,PersistentDataType.STRING,ticket.Shipper.Id);
        // The display name and lore lines are built with legacy ChatColor codes concatenated into
        // plain text components.
        meta.displayName(Component.text(ChatColor.GOLD+"Билет"));
        List<Component> lore = new ArrayList<>();
        Lands.Land from = Lands.getLandById(ticket.From.LandId);
        Lands.Land to = Lands.getLandById(ticket.To.LandId);
        // Whole minutes until departure, truncated toward zero. With 150,000 ms left: 150 s, then
        // 2 minutes. With 59,000 ms left it is 0. With 30,000 ms past expiry it is -30 s, then 0
        // again. So the zero case covers roughly a minute on each side of the departure time.
        long TicketEXP = ((ticket.ExpiriedTime-System.currentTimeMillis())/1000)/60;
        lore.add(Component.text(ChatColor.WHITE+"Откуда: "+ChatColor.GREEN+ Objects.requireNonNull(from).LandName));
        lore.add(Component.text(ChatColor.WHITE+"Куда: "+ChatColor.GREEN+ Objects.requireNonNull(to).LandName));
        // Zero minutes shows the boarding line instead of a countdown; negative values fall to the
        // countdown branch with a negative number.
        if(TicketEXP==0){
            lore.add(Component.text(ChatColor.GREEN+"Разрешена посадка на корабль!"));
        }else{
            lore.add(Component.text(ChatColor.WHITE+"До отправления: "+ChatColor.YELLOW+TicketEXP+" Минут"));
        }
        lore.add(Component.text(ChatColor.DARK_GRAY+"-----"));
        if(IsTraderTicket) {
            lore.add(Component.text(ChatColor.WHITE + "Стоимость: " + ChatColor.YELLOW + ticket.Price));
            // Written to the same container before setItemMeta below, so the marker is saved with
            // the item.
            data.set(Traders.TraderNameSpaced,PersistentDataType.INTEGER,1);
        }
        lore.add(Component.text(ChatColor.WHITE+"Перевозчик: "+ChatColor.YELLOW+ticket.Shipper.Name));
        meta.lore(lore);
        item.setItemMeta(meta);
        return item;
    }


    /**
     * Immutable value holder; the outer class reads its private fields directly.
     */
    public final static class Ticket{
        private final long ExpiriedTime;
        private final Lands.Land From;
        private final Lands.Land To;
        private final int Price;
        private final Shippers.Shipper Shipper;

        public Ticket(long expiriedTime, Lands.Land from, Lands.Land to, int price, Shippers.Shipper Shipper) {
            this.ExpiriedTime = expiriedTime;
            this.From = from;
            this.To = to;
            this.Price = price;
            this.Shipper = Shipper;
        }
    }
}
