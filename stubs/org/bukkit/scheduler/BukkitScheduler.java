// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitScheduler: runs a task at once, on the caller's thread.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        task.run();
    }
}
