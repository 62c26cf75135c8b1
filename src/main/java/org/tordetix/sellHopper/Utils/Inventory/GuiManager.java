/*
 * Tracks the open hopper menus for each block location, so a change at one location can refresh
 * every menu viewing it. Menus are registered when shown and unregistered when closed, and the map
 * is static and shared across the plugin.
 */
package org.tordetix.sellHopper.Utils.Inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

public class GuiManager {
    private static final Map<Location, List<HopperInventory>> activeMenus = new HashMap<>();

    public static void register(Location loc, HopperInventory gui) {
        // Several menus can view the same location, so each location keeps a list rather than a
        // single menu.
        activeMenus.computeIfAbsent(loc, k -> new ArrayList<>()).add(gui);
    }

    public static void unregister(Location loc, HopperInventory gui) {
        if (activeMenus.containsKey(loc)) {
            List<HopperInventory> list = activeMenus.get(loc);
            list.remove(gui);
            // Dropping empty lists stops the map from growing and stops updateGuisAt from looping
            // over locations with no menus.
            if (list.isEmpty()) {
                activeMenus.remove(loc);
            }
        }
    }

    public static void updateGuisAt(Location loc) {
        if (activeMenus.containsKey(loc)) {
            for (HopperInventory gui : activeMenus.get(loc)) {
                gui.update();
            }
        }
    }
}
