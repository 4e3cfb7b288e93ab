// Stand-in for the Bukkit API's org.bukkit.command.ConsoleCommandSender: the server console, printing to standard output.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
    public final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(message.replaceAll("\u00a7.", ""));
    }

    public boolean hasPermission(String name) {
        return true;
    }

    public boolean isOp() {
        return true;
    }
}
