// Stand-in for Vault's net.milkbowl.vault.permission.Permission: the permission groups service.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public interface Permission {
    String getPrimaryGroup(Player player);

    String[] getGroups();
}
