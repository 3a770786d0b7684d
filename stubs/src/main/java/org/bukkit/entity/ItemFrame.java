// Stand-in for the Paper server API, not the real thing: one kind of entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class ItemFrame extends Entity {

    public ItemFrame(Location location) {
        super(location);
    }
}
