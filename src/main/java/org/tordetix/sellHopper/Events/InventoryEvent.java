/*
 * Turns items that reach a marked hopper into money instead of inventory contents, and runs the
 * GUI that pays that money out. Items picked up from the ground or pushed in from another
 * container are looked up by material in the plugin's shop cache. Sellable ones add sell price
 * times amount to the double in the hopper's persistent data, and the GuiManager views at that
 * location are refreshed. Dropped shulker boxes are emptied of their sellable contents instead.
 * Clicking the GUI's money item pays the whole balance to the player and resets it, and closing a
 * view unregisters it.
 */
package org.tordetix.sellHopper.Events;

import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.block.Hopper;
import org.bukkit.block.ShulkerBox;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.persistence.PersistentDataType;
import org.tordetix.crashShop.CrashShop;
import org.tordetix.crashShop.api.ShopItem;
import org.tordetix.sellHopper.SellHopper;
import org.tordetix.sellHopper.Utils.ChatFormat;
import org.tordetix.sellHopper.Utils.Inventory.GuiManager;
import org.tordetix.sellHopper.Utils.Inventory.HopperInventory;

public class InventoryEvent implements Listener {

    private final SellHopper sellHopper;

    public InventoryEvent(SellHopper sellHopper) {
        this.sellHopper = sellHopper;
    }

    @EventHandler
    public void onInventoryPickup(InventoryPickupItemEvent e) {
        if(e.getInventory().getType() != InventoryType.HOPPER) return;

        if(e.getInventory().getHolder() instanceof Hopper hopper) {
            if(!hopper.getPersistentDataContainer().has(sellHopper.getKey(), PersistentDataType.DOUBLE)) return;

            // For a marked hopper the pickup is always cancelled, so nothing enters its inventory
            // directly.
            e.setCancelled(true);
            ItemStack item = e.getItem().getItemStack();
            ShopItem shopItem = sellHopper.getShopCache().get(item.getType());

            if(shopItem != null && shopItem.canSell()) {
                // The cancelled pickup would leave the entity on the ground, so it is removed here
                // to consume the sold stack.
                e.getItem().remove();
                sellToHopper(shopItem, item.getAmount(), hopper);
                return;
            }

            // Reached only when the item's own type is not sellable. Anything that is not a
            // shulker box simply stays on the ground.
            checkShulkerBox(item, e, hopper);
        }

    }

    private void checkShulkerBox(ItemStack item, InventoryPickupItemEvent e ,Hopper hopper) {
        // The box's contents are read from the item's BlockStateMeta. Items with no shulker box
        // state are ignored.
        if(!Tag.SHULKER_BOXES.isTagged(item.getType())) return;
        if(!(item.getItemMeta() instanceof BlockStateMeta bsm)) return;
        if(!(bsm.getBlockState() instanceof ShulkerBox shulkerBox)) return;

        double totalValue = 0;
        boolean inventoryChange = false;
        // Each sellable slot adds its full stack and is cleared; for example, 64 items at a sell
        // price of 0.5 add 32.0. Empty, air and unsellable slots are kept.
        for(int i = 0; i < shulkerBox.getInventory().getContents().length; i++) {
            ItemStack content = shulkerBox.getInventory().getContents()[i];
            if(content == null || content.getType() == Material.AIR) continue;
            ShopItem shopItem = sellHopper.getShopCache().get(content.getType());
            if(shopItem == null || !shopItem.canSell()) continue;
            totalValue+= (shopItem.getSellPrice() * content.getAmount());
            shulkerBox.getInventory().setItem(i, null);
            inventoryChange = true;
        }

        // Changes are written back only if at least one slot was cleared. The money is credited
        // first, then the edited state goes into the meta, the meta into the item, and the item
        // onto the ground entity, which stays on the ground.
        if(inventoryChange) {
            addMoneyToHopper(hopper, totalValue);
            shulkerBox.update();
            bsm.setBlockState(shulkerBox);
            item.setItemMeta(bsm);
            e.getItem().setItemStack(item);
        }

    }

    private void addMoneyToHopper(Hopper hopper, double amountToAdd) {
        // A missing key counts as 0.0; the sum is written back and all open GUIs for this hopper
        // are refreshed.
        double current = hopper.getPersistentDataContainer().getOrDefault(sellHopper.getKey(), PersistentDataType.DOUBLE, 0.0);
        hopper.getPersistentDataContainer().set(sellHopper.getKey(), PersistentDataType.DOUBLE, current + amountToAdd);
        hopper.update();
        GuiManager.updateGuisAt(hopper.getLocation());
    }


    @EventHandler
    public void onItemMove(InventoryMoveItemEvent e) {
        // Moves whose source is a marked hopper return here without any selling.
        if(e.getSource().getHolder() instanceof Hopper sourceHopper) {
            if(sourceHopper.getPersistentDataContainer().has(sellHopper.getKey(), PersistentDataType.DOUBLE)) return;
        }


        // When the destination is marked, a sellable stack is credited and replaced with air, so
        // nothing lands in the hopper. An unsellable stack is refused by cancelling the move, so
        // it stays in the source.
        if(e.getDestination().getHolder() instanceof Hopper destinationHopper) {
            if(!destinationHopper.getPersistentDataContainer().has(sellHopper.getKey(), PersistentDataType.DOUBLE)) return;

            ShopItem shopItem = sellHopper.getShopCache().get(e.getItem().getType());

            if(shopItem != null && shopItem.canSell()) {
                sellToHopper(shopItem, e.getItem().getAmount(), destinationHopper);
                e.setItem(new ItemStack(Material.AIR));
            } else {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Every click in the sell GUI is cancelled, so its items cannot be taken. Only a click on
        // an item similar to the GUI's money item triggers a payout.
        if(!(e.getInventory().getHolder() instanceof HopperInventory hopperInventory)) return;

        e.setCancelled(true);
        if(e.getCurrentItem() == null) return;
        if(!e.getCurrentItem().isSimilar(hopperInventory.getItem())) return;

        // The block state is fetched at click time, so the balance paid is the one stored now.
        TileState hopper = (TileState) hopperInventory.getHopper().getBlock().getState();
        double money = hopper.getPersistentDataContainer().getOrDefault(sellHopper.getKey(), PersistentDataType.DOUBLE, 0.0);
        depositPlayer((Player) e.getWhoClicked(), money, hopper);
        // Refreshes the other open views so they show the reset balance.
        GuiManager.updateGuisAt(hopperInventory.getHopper().getLocation());
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if(!(e.getInventory().getHolder() instanceof HopperInventory hopperInventory)) return;
        // Pairs with the register call made when the GUI was opened, removing this view from the
        // hopper's location.
        GuiManager.unregister(hopperInventory.getHopper().getLocation(), hopperInventory);
    }

    private void depositPlayer(Player player, double money, TileState hopper) {
        // A zero or negative balance pays nothing and leaves the stored value unchanged. Otherwise
        // the full amount is deposited, announced in the economy's currency format, and the stored
        // value is reset to 0.
        if(money > 0) {
            CrashShop.getEconomy().depositPlayer(player, money);
            player.sendMessage(ChatFormat.prefixFormat(sellHopper.getMessages().getString("messages.deposit"), Placeholder.unparsed("money", CrashShop.getEconomy().format(money))));
            hopper.getPersistentDataContainer().set(sellHopper.getKey(), PersistentDataType.DOUBLE, 0D);
            hopper.update();
        }
    }

    private void sellToHopper(ShopItem item, int amount, TileState hopper) {
        // For example, 16 items at 2.5 each add 40.0 to the balance; a missing key starts from
        // 0.0.
        double sell = item.getSellPrice() * amount;

        double value = hopper.getPersistentDataContainer().getOrDefault(sellHopper.getKey(), PersistentDataType.DOUBLE, 0.0);
        //Pickup item inside shopCache
        value = value + sell;

        hopper.getPersistentDataContainer().set(sellHopper.getKey(), PersistentDataType.DOUBLE, value);
        // update(true) writes the state back even if the block's type has changed since the
        // snapshot was taken.
        hopper.update(true);
        GuiManager.updateGuisAt(hopper.getLocation());
    }

}
