// Stand-in for Paper's API: an event, with the cancelled state of cancellable ones.
package org.bukkit.event;

import lombok.*;

@Getter @Setter
public class Event {
    private boolean cancelled;
}
