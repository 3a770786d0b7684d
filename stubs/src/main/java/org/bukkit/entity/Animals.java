// Stand-in for the Paper server API, not the real thing: one kind of entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends Entity {

    public Animals(Location location) {
        super(location);
    }
}
