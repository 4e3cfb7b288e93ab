// Stand-in for the Bukkit API's org.bukkit.Material: air and one solid block.
package org.bukkit;

public enum Material {
    AIR, STONE
}
