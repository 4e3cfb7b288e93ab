// Stand-in for the Bukkit API's org.bukkit.block.Block: a block of a material.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final Material type;

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }
}
