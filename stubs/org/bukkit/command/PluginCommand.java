// Stand-in for the Bukkit API's org.bukkit.command.PluginCommand: a command from plugin.yml and what runs and completes it.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public void execute(CommandSender sender, String[] args) {
        // No permission check or <command> replacement in usage, unlike Bukkit's
        // PluginCommand.execute.
        if (executor == null || !executor.onCommand(sender, this, getName(), args)) sender.sendMessage(usage);
    }

    public List<String> tabComplete(CommandSender sender, String[] args) {
        return completer == null ? List.of() : completer.onTabComplete(sender, this, getName(), args);
    }
}
