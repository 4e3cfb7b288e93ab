// Stand-in for the economy, permission and chat plugins that serve Vault's providers: in-memory, filled by the server or a test.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;

public class MemoryProviders implements Economy, Permission, Chat {
    public final Map<String, Double> balances = new HashMap<>();
    public final Map<String, String> groups = new HashMap<>();
    public final Map<String, String> prefixes = new HashMap<>();
    public final Map<String, String> suffixes = new HashMap<>();

    public double getBalance(Player player) {
        return balances.getOrDefault(player.name, 0.0);
    }

    public EconomyResponse withdrawPlayer(Player player, double amount) {
        if (getBalance(player) < amount) return new EconomyResponse(false);
        balances.put(player.name, getBalance(player) - amount);
        return new EconomyResponse(true);
    }

    public EconomyResponse depositPlayer(Player player, double amount) {
        balances.put(player.name, getBalance(player) + amount);
        return new EconomyResponse(true);
    }

    public String getPrimaryGroup(Player player) {
        return groups.get(player.name);
    }

    /**
     * Groups come only from players' primary groups here, deduplicated and sorted; a real
     * permission plugin lists every group it defines.
     */
    public String[] getGroups() {
        return groups.values().stream().distinct().sorted().toArray(String[]::new);
    }

    public String getPlayerPrefix(Player player) {
        return prefixes.getOrDefault(player.name, "");
    }

    public String getPlayerSuffix(Player player) {
        return suffixes.getOrDefault(player.name, "");
    }
}
