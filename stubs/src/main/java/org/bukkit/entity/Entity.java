// Stand-in for the Paper server API, not the real thing: a thing in the world other than a player.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {

    private final Location location;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location.clone();
    }

    public void remove() {
        location.getWorld().removeEntity(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " at " + location;
    }
}
