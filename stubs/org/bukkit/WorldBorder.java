// Stand-in for the Bukkit API's org.bukkit.WorldBorder: a border of a set size.
package org.bukkit;

public class WorldBorder {
    public double size;

    public WorldBorder(double size) {
        this.size = size;
    }

    public double getSize() {
        return size;
    }
}
