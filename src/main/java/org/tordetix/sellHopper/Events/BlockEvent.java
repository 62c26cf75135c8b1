/*
 * Links the special hopper item to placed hopper blocks through a double stored under the plugin
 * key in the hopper's persistent data. Placing the item creates that entry at 0.0. Right-clicking
 * a marked hopper opens its sell GUI, and breaking one pays out the stored balance and returns the
 * item. In every handler, the presence of that key is what sets a sell hopper apart from an
 * ordinary one.
 */
package org.tordetix.sellHopper.Events;

import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.GameMode;
import org.bukkit.block.Hopper;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.persistence.PersistentDataType;
import org.tordetix.crashShop.CrashShop;
import org.tordetix.sellHopper.SellHopper;
import org.tordetix.sellHopper.Utils.ChatFormat;
import org.tordetix.sellHopper.Utils.Inventory.GuiManager;
import org.tordetix.sellHopper.Utils.Inventory.HopperInventory;
import org.tordetix.sellHopper.Utils.Items.HopperItem;

public class BlockEvent implements Listener {

    final SellHopper sellHopper;

    public BlockEvent(SellHopper sellHopper) {
        this.sellHopper = sellHopper;
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        // Only an item similar to a freshly built hopper item (same type and meta, amount ignored)
        // marks the block.
        if(!e.getItemInHand().isSimilar(new HopperItem(sellHopper).hopperItem())) return;
        if(!(e.getBlockPlaced().getState() instanceof Hopper hopper)) return;
        hopper.getPersistentDataContainer().set(sellHopper.getKey(), PersistentDataType.DOUBLE, 0.0);
        // The state is a snapshot, so update() is what writes the new key back to the block.
        hopper.update();
    }

    @EventHandler(ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        assert e.getClickedBlock() != null;
        if(!(e.getClickedBlock().getState() instanceof Hopper hopper)) return;
        if(!hopper.getPersistentDataContainer().has(sellHopper.getKey(), PersistentDataType.DOUBLE)) return;
        // Sneaking with a block item in hand is left alone so the player can place against the
        // hopper. Any other sneaking click is cancelled without opening the GUI.
        if(e.getPlayer().isSneaking()) {
            if(e.getItem() != null && e.getItem().getType().isBlock()) return;
            e.setCancelled(true);
            return;
        }

        e.setCancelled(true);
        HopperInventory hopperInventory = new HopperInventory(sellHopper, hopper);
        // Registering the view by location lets balance changes refresh every open GUI for this
        // hopper.
        GuiManager.register(hopper.getLocation(), hopperInventory);
        e.getPlayer().openInventory(hopperInventory.getInventory());
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e) {
        if(!(e.getBlock().getState() instanceof Hopper hopper)) return;
        if(!hopper.getPersistentDataContainer().has(sellHopper.getKey(), PersistentDataType.DOUBLE)) return;

        // The has() check above means the key is present here, so the value is not null.
        double value = hopper.getPersistentDataContainer().get(sellHopper.getKey(), PersistentDataType.DOUBLE);
        // A zero balance pays nothing and sends no message.
        if(value > 0) {
            CrashShop.getEconomy().depositPlayer(e.getPlayer(), value);
            e.getPlayer().sendMessage(ChatFormat.prefixFormat(sellHopper.getMessages().getString("messages.deposit"), Placeholder.unparsed("money", CrashShop.getEconomy().format(value))));
        }

        // In creative mode the handler stops here and no item is returned. Otherwise the vanilla
        // drops are suppressed and the special hopper item is dropped instead.
        if(e.getPlayer().getGameMode() == GameMode.CREATIVE) return;
        e.setDropItems(false);

        hopper.getWorld().dropItemNaturally(hopper.getLocation(), new HopperItem(sellHopper).hopperItem());
    }

}
