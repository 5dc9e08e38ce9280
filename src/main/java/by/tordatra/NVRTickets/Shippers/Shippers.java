/*
 * Holds the registered shippers, each a fixed departure point and destination read from config
 * under its id, and finds them by id.
 */
package by.tordatra.NVRTickets.Shippers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Shippers {
    private static List<Shipper> ShippersList = new ArrayList<>();
    public static void RegisterShipper(Shipper shipper){
        ShippersList.add(shipper);
    }
    public static List<Shipper> getShippersList() {
        return ShippersList;
    }

    /**
     * Returns the first shipper with a matching id, or null; DepartureUpdateOne uses that null to
     * drop trips to unknown shippers.
     */
    public static Shipper getShipperById(String Id){
        for(Shipper s:ShippersList){
            if(s.Id.equals(Id)){
                return s;
            }
        }
        return null;
    }
    public static class Shipper{
        public final String Id;
        public final String Name;
        public final Location ShipLocation;
        public final Location ShippingToLocation;
        /**
         * Reads through ShippersConfig's stored config, so it must run after register has set it.
         */
        public Shipper(String id){
            Id=id;
            Name= ShippersConfig.getShipperName(id);
            ShipLocation= ShippersConfig.getShipCoordinates(id);
            ShippingToLocation = ShippersConfig.getShipingToCoordinates(id);
        }
    }
}
