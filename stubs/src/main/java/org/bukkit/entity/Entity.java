// Stand-in for the Paper server API, not the real thing: a thing in the world, players included.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private Location location;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Always true; Paper can refuse, e.g. for an entity with passengers.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void remove() {
        location.getWorld().removeEntity(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " at " + location;
    }
}
