// Stand-in for Paper's API.
package org.bukkit.command;

import java.util.*;
import lombok.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

@Getter @RequiredArgsConstructor
public class CommandSender {
    private final String name;
    private final boolean console;
    private final Set<String> permissions = new HashSet<>();
    private final List<Component> messages = new ArrayList<>();

    public boolean hasPermission(String permission) { return console || permissions.contains(permission); }

    /**
     * Messages are only stored, and printed for the console; Paper delivers them to the sender.
     */
    public void sendMessage(Component message) {
        messages.add(message);
        if (console) System.out.println(PlainTextComponentSerializer.plainText().serialize(message));
    }
}
