// Stand-in for a Bukkit/Spigot server (not the real one): loads the plugin named by plugin.yml, has Vault (with in-memory providers) and SafeTP, one flat world, and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.MemoryProviders;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    static final String MC_VERSION = "1.20.4";

    public final ConsoleCommandSender console = new ConsoleCommandSender();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final PluginManager pluginManager = new PluginManager();
    public final ServicesManager servicesManager = new ServicesManager();
    public final MemoryProviders vault = new MemoryProviders();
    public final World world = new World(64, 2000);
    public final Map<String, Player> players = new HashMap<>();
    public JavaPlugin plugin;
    final Thread mainThread = Thread.currentThread();

    public Server() {
        Bukkit.server = this;
        pluginManager.plugins.put("Vault", new Plugin() { });
        pluginManager.plugins.put("SafeTP", new Plugin() { });
        servicesManager.providers.put(Economy.class, vault);
        servicesManager.providers.put(Permission.class, vault);
        servicesManager.providers.put(Chat.class, vault);
    }

    //As on a real server, the world and its players may be touched on the main thread only
    public static void checkMainThread(String what) {
        if (Thread.currentThread() != Bukkit.server.mainThread) throw new IllegalStateException(what + " off the main thread");
    }

    //Load the plugin that plugin.yml names, with its data folder in plugins/ under root, and enable it
    public JavaPlugin load(File root) throws Exception {
        PluginDescriptionFile desc = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        // Loads just the one plugin on the classpath and never calls onLoad, unlike a real server,
        // which loads jars from plugins/ first.
        plugin = (JavaPlugin) Class.forName(desc.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(desc, new File(root, "plugins" + File.separator + desc.getName()));
        pluginManager.plugins.put(desc.getName(), plugin);
        plugin.onEnable();
        return plugin;
    }

    //A player joins on first use, standing on the ground at 0, 0
    public Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, new Location(world, 0, world.ground, 0)));
    }

    //"op NAME", "[@NAME ]COMMAND ARGS", "[@NAME ]tab COMMAND ARGS" (lists what may follow "/COMMAND ARGS ")
    public void line(String line) {
        CommandSender sender = console;
        if (line.startsWith("@")) {
            String[] parts = line.substring(1).split(" ", 2);
            sender = player(parts[0]);
            line = parts.length > 1 ? parts[1] : "";
        }
        String[] words = line.trim().split(" +");
        if (words[0].isEmpty()) return;
        if (words[0].equals("op") && words.length == 2) {
            player(words[1]).op = true;
            console.sendMessage("Made " + words[1] + " a server operator");
            return;
        }
        boolean tab = words[0].equals("tab") && words.length > 1;
        if (tab) words = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            // Real servers answer an unknown command with different text.
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length + (tab ? 1 : 0));
        if (!tab) command.execute(sender, args);
        else {
            args[args.length - 1] = "";
            sender.sendMessage("Tab: " + command.tabComplete(sender, args));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.line(line);
        }
    }
}
