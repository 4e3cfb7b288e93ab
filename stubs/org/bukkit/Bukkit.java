// Stand-in for the Bukkit API's org.bukkit.Bukkit: answers from the one running stand-in Server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
    static Server server;

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static ServicesManager getServicesManager() {
        return server.servicesManager;
    }

    /**
     * Fixed text here; Bukkit's names the running server build.
     */
    public static String getVersion() {
        return "stand-in (MC: " + Server.MC_VERSION + ")";
    }

    public static String getBukkitVersion() {
        return Server.MC_VERSION + "-R0.1-SNAPSHOT";
    }
}
