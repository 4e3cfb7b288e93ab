// Stand-in for the Bukkit API's org.bukkit.Location: a point in a world and the block there.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
    private final World world;
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Block getBlock() {
        Server.checkMainThread("Block read");
        // Ignores x and z, unlike Bukkit.
        return new Block(world.getType((int) Math.floor(y)));
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
