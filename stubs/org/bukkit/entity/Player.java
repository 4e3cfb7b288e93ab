// Stand-in for the Bukkit API's org.bukkit.entity.Player: a player with a position, permission nodes and op status.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    public final String name;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public boolean op;
    public Location location;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
    }

    public boolean hasPermission(String name) {
        // Exact node lookup only, and op is ignored; in Bukkit an op holds any unset node whose
        // default is op.
        return permissions.contains(name);
    }

    public boolean isOp() {
        return op;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        Server.checkMainThread("Teleport");
        this.location = location;
        System.out.printf("%s is now at x=%.0f y=%.0f z=%.0f%n", name, location.getX(), location.getY(), location.getZ());
    }
}
