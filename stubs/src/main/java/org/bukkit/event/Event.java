// Stand-in for the Paper server API, not the real thing: an event, which a listener may cancel.
package org.bukkit.event;

/**
 * Every event can be cancelled here; in Paper only Cancellable events can.
 */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
