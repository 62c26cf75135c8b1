/*
 * Builds the Brigadier tree for the sellhopper command and runs its two branches. The reload
 * branch re-reads the plugin's files and shop cache through the plugin instance. The give branch
 * hands a stack of the special hopper item to every player the selector matches, and drops at the
 * player's feet anything that does not fit in their inventory. Both branches reply to the sender
 * with text from the messages file, formatted through ChatFormat.
 */
package org.tordetix.sellHopper.Commands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.kyori.adventure.text.minimessage.tag.resolver.Formatter;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.tordetix.sellHopper.SellHopper;
import org.tordetix.sellHopper.Utils.ChatFormat;
import org.tordetix.sellHopper.Utils.Items.HopperItem;

public class GiveItem {
    /**
     * Plugin instance, used here for reloading, reading messages and building the hopper item.
     */
    private final SellHopper sellHopper;

    public GiveItem(SellHopper sellHopper) {
        this.sellHopper = sellHopper;
    }

    @SuppressWarnings("UnstableApiUsage")
    public LiteralCommandNode<CommandSourceStack> hopperCommand() {
        // The root node is hidden from senders without sellhopper.use, and reload also needs
        // sellhopper.reload. Give has no check beyond the root. The amount argument accepts 1 to
        // 2304 (128*18), so Brigadier rejects zero, negatives and larger values before
        // executeGiveCommand runs.
        return Commands.literal("sellhopper")
                .requires(sender -> sender.getSender().hasPermission("sellhopper.use"))
                .then(
                        Commands.literal("reload")
                                .requires(sender -> sender.getSender().hasPermission("sellhopper.reload"))
                                .executes(this::reloadCommand)
                )
                .then(
                        Commands.literal("give")
                                .then(
                                        Commands.argument(
                                                        "player",
                                                        ArgumentTypes.players()
                                                ).then(
                                                        Commands.argument("amount", IntegerArgumentType.integer(1, 128*18))
                                                                .executes(this::executeGiveCommand)
                                                )
                                )
                )
                .build();
    }

    /**
     * Returns 1 as Brigadier's success count on every run.
     */
    @SuppressWarnings({"UnstableApiUsage", "SameReturnValue"})
    private int reloadCommand(CommandContext<CommandSourceStack> ctx) {
        // Reloading comes first so the reply is read from the freshly loaded messages.
        sellHopper.reloadFiles();
        ctx.getSource().getSender().sendMessage(ChatFormat.prefixFormat(sellHopper.getMessages().getString("messages.reload")));

        return 1;
    }

    @SuppressWarnings({"UnstableApiUsage", "SameReturnValue"})
    private int executeGiveCommand(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Resolving against the source expands selectors such as @a into the matching players. A
        // failure surfaces as CommandSyntaxException, which goes back to Brigadier.
        final PlayerSelectorArgumentResolver resolver = ctx.getArgument("player", PlayerSelectorArgumentResolver.class);
        final List<Player> targets = resolver.resolve(ctx.getSource());

        int amount = ctx.getArgument("amount", Integer.class);

        // One template stack is built and sized once. Each target then gets its own clone, so
        // players never share one ItemStack object.
        ItemStack hopperItem = new HopperItem(sellHopper).hopperItem();
        hopperItem.setAmount(amount);

        for(Player target : targets) {
            giveOrDrop(target, hopperItem.clone());
        }

        // Names are joined for the reply; for example, targets Alex and Sam become "Alex, Sam".
        // With no match, nothing is given.
        final String targetName = targets.stream().map(Player::getName).collect(Collectors.joining(", "));
        // The amount goes through Formatter.number so it is rendered as a number. Names use
        // Placeholder.unparsed so any tags in a name appear as text rather than being parsed.
        ctx.getSource().getSender().sendMessage(ChatFormat.prefixFormat(
                sellHopper.getMessages().getString("messages.give"),
                Formatter.number("amount", amount),
                Placeholder.unparsed("player", targetName)
        ));

        return 1;
    }

    private void giveOrDrop(Player player, ItemStack item) {
        // addItem returns whatever did not fit, keyed by argument index. An empty map means the
        // whole stack was stored.
        final HashMap<Integer, ItemStack> items = player.getInventory().addItem(item);

        if(!items.isEmpty()) {
            // Each leftover stack is dropped at the player's location, so a full inventory does
            // not lose items.
            items.values().forEach(i -> player.getWorld().dropItemNaturally(player.getLocation(), i));
        }
    }
}
