// Stand-in for Paper's API.
package org.bukkit.event;

import lombok.*;

@Getter @Setter
public class Event {
    /**
     * Every event can be cancelled here; in Bukkit only Cancellable ones can.
     */
    private boolean cancelled;
}
