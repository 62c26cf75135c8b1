// Stand-in for Paper's command registrar and dispatcher.
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.*;
import org.bukkit.command.CommandSender;

public class Commands {
    private final LiteralCommandNode<CommandSourceStack> root = literal("");

    public static LiteralCommandNode<CommandSourceStack> literal(String name) { return new LiteralCommandNode<>(name, null); }

    public static LiteralCommandNode<CommandSourceStack> argument(String name, ArgumentType<?> type) { return new LiteralCommandNode<>(name, type); }

    public void register(LiteralCommandNode<CommandSourceStack> node) { root.then(node); }

    public int dispatch(CommandSender sender, String line) throws CommandSyntaxException {
        CommandSourceStack source = new CommandSourceStack(sender);
        Map<String, Object> arguments = new HashMap<>();
        LiteralCommandNode<CommandSourceStack> node = root;
        for (String word : line.trim().split(" +")) {
            LiteralCommandNode<CommandSourceStack> next = null;
            for (var child : node.getChildren()) {
                if (!child.getRequirement().test(source)) continue;
                // Argument children parse every word and throw at once on failure, and a later one
                // overrides a matching literal; brigadier prefers the literal.
                if (child.getType() != null) arguments.put(child.getName(), child.getType().parse(word));
                if (child.getType() != null || child.getName().equals(word)) next = child;
            }
            if ((node = next) == null) break;
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
