// Stand-in for Paper's API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.function.Supplier;
import lombok.*;
import org.bukkit.event.inventory.InventoryType;

@RequiredArgsConstructor
public class Inventory {
    @Getter private final InventoryType type;
    private final Supplier<InventoryHolder> holder;
    @Getter private final ItemStack[] contents;

    public Inventory(InventoryType type, Supplier<InventoryHolder> holder) { this(type, holder, new ItemStack[type.getSize()]); }

    public InventoryHolder getHolder() { return holder.get(); }

    public ItemStack getItem(int slot) { return contents[slot]; }

    public void setItem(int slot, ItemStack item) { contents[slot] = item; }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (boolean empty : new boolean[] {false, true}) {
                for (int s = 0; s < contents.length && amount > 0; s++) {
                    ItemStack c = contents[s];
                    if (empty ? c != null : c == null || !c.isSimilar(items[i])) continue;
                    if (c == null) c = contents[s] = items[i].asQuantity(0);
                    // Stacks are capped at 64 here, while Paper uses each item's own maximum stack
                    // size.
                    int put = Math.min(amount, 64 - c.getAmount());
                    c.setAmount(c.getAmount() + put);
                    amount -= put;
                }
            }
            if (amount > 0) left.put(i, items[i].asQuantity(amount));
            items[i].setAmount(amount);
        }
        return left;
    }
}
