// Stand-in for the Paper server API, not the real thing: the order in which listeners receive an event, first to last.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
