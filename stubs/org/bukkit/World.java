// Stand-in for the Bukkit API's org.bukkit.World: flat ground, solid below the ground height and air from it up.
package org.bukkit;

public class World {
    public int ground;
    private final WorldBorder border;

    public World(int ground, double borderSize) {
        this.ground = ground;
        this.border = new WorldBorder(borderSize);
    }

    public Material getType(int y) {
        return y < ground ? Material.STONE : Material.AIR;
    }

    public WorldBorder getWorldBorder() {
        return border;
    }
}
