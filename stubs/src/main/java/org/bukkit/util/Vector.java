// Stand-in for the Paper server API, not the real thing: a velocity.
package org.bukkit.util;

public record Vector(double x, double y, double z) {

    public double getY() {
        return y;
    }
}
