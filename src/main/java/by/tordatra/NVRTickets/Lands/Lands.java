/*
 * Keeps an in-memory registry of lands, each an immutable record of id, display name, description,
 * item material and custom model data, and finds them by id. LandsConfig fills it by clearing the
 * live list and adding entries through CreateLand.
 */
package by.tordatra.NVRTickets.Lands;

import by.tordatra.NVRTickets.NVRTickets;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class Lands {
    private static final List<Land> LandList = new ArrayList<>();
    /**
     * Built when the class first loads, which needs the plugin instance already set by onEnable.
     */
    public static final NamespacedKey LandIdNamespaced=new NamespacedKey(NVRTickets.getPlugin(),"landid");
    public static void CreateLand(Land land){
        LandList.add(land);
    }
    public static List<Land> getLandList(){
        return LandList;
    }
    /**
     * Scans in order and returns the first land whose id equals Id, so with duplicate ids the
     * earlier one wins; null when none matches.
     */
    public static Land getLandById(String Id){
        for(Land land:LandList){
            if(land.LandId.equals(Id)){
                return land;
            }
        }
        return null;
    }

    public static final class Land{
        public final String LandId;
        public final String LandName;
        public final String Description;
        public final Material LandMaterial;
        public final int CustomModelData;
        public Land(String landID,String landName,String Description, Material landMaterial, int customModelData){
            LandId=landID;
            LandName=landName;
            this.Description=Description;
            LandMaterial=landMaterial;
            CustomModelData=customModelData;
        }
    }
}
