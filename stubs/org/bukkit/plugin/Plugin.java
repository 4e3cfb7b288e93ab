// Stand-in for the Bukkit API's org.bukkit.plugin.Plugin: a loaded plugin.
package org.bukkit.plugin;

public interface Plugin {
}
