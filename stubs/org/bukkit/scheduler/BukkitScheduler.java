// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitScheduler: an async task runs on a thread of its own (waited for, so output keeps its order), a sync one at once on the caller's, the main thread.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        Thread thread = new Thread(task);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void runTask(Plugin plugin, Runnable task) {
        task.run();
    }
}
