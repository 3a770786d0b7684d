// Stand-in for the Paper server API, not the real thing: one kind of entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends Entity {

    public Monster(Location location) {
        super(location);
    }
}
