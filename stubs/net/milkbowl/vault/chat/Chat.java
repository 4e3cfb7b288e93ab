// Stand-in for Vault's net.milkbowl.vault.chat.Chat: the chat prefix and suffix service.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public interface Chat {
    String getPlayerPrefix(Player player);

    String getPlayerSuffix(Player player);
}
