// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.util.Vector;

public record Location(double x, double y, double z, float yaw, float pitch) {
    public Vector toVector() {
        return new Vector(x, y, z);
    }
}
