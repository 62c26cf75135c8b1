// Stand-in for Paper's API.
package io.papermc.paper.command.brigadier.argument;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ArgumentTypes {
    public static ArgumentType<PlayerSelectorArgumentResolver> players() {
        // Knows only @a and exact names; Paper also accepts @p and other selectors.
        return selector -> source -> {
            List<Player> players = Bukkit.getServer().getOnlinePlayers().stream()
                    .filter(p -> selector.equals("@a") || p.getName().equals(selector)).toList();
            if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
            return players;
        };
    }
}
