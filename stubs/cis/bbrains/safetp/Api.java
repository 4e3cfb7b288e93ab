// Stand-in for the SafeTP plugin's cis.bbrains.safetp.Api: a location is safe when the block under it is solid.
package cis.bbrains.safetp;

import org.bukkit.Location;
import org.bukkit.Material;

public class Api {
    public static boolean isLocValid(Location loc) {
        return new Location(loc.getWorld(), loc.getX(), loc.getY() - 1, loc.getZ()).getBlock().getType() != Material.AIR;
    }
}
