/*
 * Drives the plugin end to end: each test gets a fresh folder and a new Server with Vault and
 * SafeTP present, and the plugin is loaded and enabled in it. Tests then feed console or player
 * lines and check the last message the console or a player received. Tests that need other
 * settings edit config.yml under plugins/RandomTP by plain text replacement and then enable again
 * or reload, so the plugin reads the changed file. CfgVars holds static state, such as ISENABLE,
 * the message texts and the permission switches, which is shared by every test in the JVM and
 * which some tests set directly.
 */
package cis.bbrains.randomtp;

import static org.junit.jupiter.api.Assertions.*;

import cis.bbrains.randomtp.configs.CfgUtils;
import cis.bbrains.randomtp.configs.CfgVars;
import cis.bbrains.randomtp.depends.Vault;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomTPTest {
	/**
	 * JUnit gives each test a new empty folder as the server root, so config edits never carry
	 * over from one test to another.
	 */
	@TempDir
	File dir;
	/**
	 * Reassigned by tests that must change the server, such as removing Vault, before the plugin
	 * is loaded.
	 */
	Server server;

	@BeforeEach
	void enable() throws Exception {
		// Set before load so the update check reads this local file; only updateCheck creates it,
		// so in every other test the file is absent.
		System.setProperty("randomtp.updates.url", new File(dir, "updates.json").toURI().toString());
		server = new Server();
		server.load(dir);
	}

	File file(String name) {
		return new File(dir, "plugins/RandomTP/" + name);
	}

	/**
	 * Replaces literal text, so from must match the file exactly, e.g. "economy: false"; the
	 * change takes effect only after enable() or a reload.
	 */
	void config(String from, String to) throws IOException {
		Path path = file("config.yml").toPath();
		Files.writeString(path, Files.readString(path).replace(from, to));
	}

	String text(List<String> messages) {
		// Joins messages with newlines and strips each § colour pair, e.g. "§aHi" becomes "Hi", so
		// assertions compare plain text.
		return String.join("\n", messages).replaceAll("\u00a7.", "");
	}

	String console(String line) {
		server.line(line);
		// Only the last console message is returned, so a command that prints several lines is
		// judged by its final one.
		return server.console.messages.get(server.console.messages.size() - 1);
	}

	String as(String name, String line) {
		// The @name prefix makes that player the sender; the player is created at 0, ground
		// height, 0 on first use.
		server.line("@" + name + " " + line);
		List<String> messages = server.player(name).messages;
		return messages.get(messages.size() - 1);
	}

	@Test
	void enableWritesFilesAndPrintsAbout() {
		for (String name : new String[]{"config.yml", "messages/en.yml", "messages/ua.yml", "messages/ru.yml"}) assertTrue(file(name).isFile(), name);
		String out = text(server.console.messages);
		assertTrue(out.contains("Version: 1.0\n") && out.contains("Authors: bbrains") && out.contains("Website: https://www.curseforge.com/projects/676403"), out);
		assertTrue(CfgVars.ISENABLE);
	}

	@Test
	void configMissingKeyIsNamedAndDisables() throws Exception {
		// Removing the line leaves config.yml without check-args; after enabling again, the
		// console must name that key and end with the disabled notice.
		config("check-args: true", "");
		enable();
		String out = text(server.console.messages);
		assertTrue(out.contains("config.yml -> #check-args"), out);
		assertTrue(out.endsWith(text(List.of(CfgVars.INF_PLUGIN_DISABLED))));
		assertFalse(CfgVars.ISENABLE);
	}

	@Test
	void missingPartnerIsNamedAndDisables() throws Exception {
		// A new Server is built by hand so Vault can be taken out of its plugin list before load;
		// enable() would always include it.
		server = new Server();
		server.pluginManager.plugins.remove("Vault");
		server.load(dir);
		assertTrue(server.console.messages.contains(CfgVars.ERR_DEPENDS_VAULT_NOTFOUND));
		// While disabled, the main command answers only with the disabled notice.
		assertEquals(CfgVars.INF_PLUGIN_DISABLED, console("randomtp"));

		// config.yml stays in dir, so each later stage keeps the earlier edits; here Vault is
		// present but has no Economy provider.
		config("economy: false", "economy: true");
		server = new Server();
		server.servicesManager.providers.remove(Economy.class);
		server.load(dir);
		assertTrue(server.console.messages.contains(CfgVars.ERR_DEPENDS_ECONOMY_NOTFOUND));
		assertFalse(CfgVars.ISENABLE);

		// Economy is still required from the stage above and its provider is back, so the error
		// can only come from the missing SafeTP plugin.
		config("safetp: false", "safetp: true");
		server = new Server();
		server.pluginManager.plugins.remove("SafeTP");
		server.load(dir);
		assertTrue(server.console.messages.contains(CfgVars.ERR_DEPENDS_SAFETP_NOTFOUND));
		assertFalse(CfgVars.ISENABLE);
	}

	@Test
	void rtpSendsPlayerToGroundWithinRadius() {
		// rtp needs op here; Bob, never opped, is the player without rights in other tests.
		server.line("op Alex");
		Location start = server.player("Alex").location;
		assertEquals(CfgVars.INF_TELEPORTATION, as("Alex", "rtp"));
		Location loc = server.player("Alex").location;
		// Checks that the Location object was replaced, i.e. that a teleport happened, not that
		// the coordinates differ.
		assertNotSame(start, loc);
		// The world's ground is 64: blocks below 64 are stone, so y 64 is the first air block and
		// the player stands on the ground.
		assertEquals(64, loc.getY());
		// The default radius is 1000 (radius.blocks, read in configFilesCreateCopySave), so both
		// coordinates must stay within ±1000.
		assertTrue(Math.abs(loc.getX()) <= 1000 && Math.abs(loc.getZ()) <= 1000);
	}

	@Test
	void rtpRadiusFromWorldBorder() throws Exception {
		config("world-border: false", "world-border: true");
		enable();
		// Size 20 is the border's full width, so the expected radius is 10; it is set after
		// enabling, so the radius must be taken from the border when rtp runs.
		server.world.getWorldBorder().size = 20;
		server.line("op Alex");
		server.line("@Alex rtp");
		Location loc = server.player("Alex").location;
		assertTrue(Math.abs(loc.getX()) <= 10 && Math.abs(loc.getZ()) <= 10, loc.getX() + " " + loc.getZ());
	}

	@Test
	void rtpRefusesConsoleAndPlayerWithoutRight() {
		assertEquals(CfgVars.ERR_CMD_ONLY_PLAYER, console("rtp"));
		Location start = server.player("Bob").location;
		assertEquals(CfgVars.ERR_DONT_HAVE_PERMS, as("Bob", "rtp"));
		// The same Location object shows that no teleport happened.
		assertSame(start, server.player("Bob").location);
	}

	@Test
	void rtpWithSafeTPOverNoGroundGivesSearchError() throws Exception {
		config("safetp: false", "safetp: true");
		enable();
		Player alex = server.player("Alex");
		alex.op = true;
		Location start = alex.location;
		// A ground of Integer.MIN_VALUE makes every block air, so SafeTP finds no solid block
		// under any spot and the search must fail.
		server.world.ground = Integer.MIN_VALUE;
		assertEquals(CfgVars.ERR_LOCATION_SEARCH, as("Alex", "rtp"));
		assertSame(start, alex.location);
	}

	@Test
	void mainHelpInfoDebug() {
		assertEquals(CfgVars.CMD_MAIN, console("randomtp"));
		server.player("Bob").permissions.add("bbrains.randomtp.cmd.help");
		server.player("Bob").permissions.add("bbrains.randomtp.cmd.randomtp");
		String help = text(List.of(as("Bob", "randomtp help")));
		assertEquals("----- RandomTP -----\n/randomtp help - list of commands\n/rtp - teleport to a random safe place\n", help);
		assertEquals(CfgVars.INF_HEAD + CfgVars.INF_ABOUT_PLUGIN, console("randomtp info"));
		assertTrue(CfgVars.INF_ABOUT_PLUGIN.contains("random safe place"));
		String debug = text(List.of(console("randomtp debug")));
		// The Server reports 1.20.4-R0.1-SNAPSHOT as its Bukkit version.
		assertTrue(debug.contains("OS: " + System.getProperty("os.name")) && debug.endsWith("Server: 1.20.4-R0.1-SNAPSHOT"), debug);
	}

	@Test
	void reloadRereadsLanguage() throws Exception {
		config("lang: en", "lang: ua");
		// No new enable: reload alone must pick up lang: ua, so the reply is already in Ukrainian.
		assertEquals("[RandomTP] Перезавантажено", text(List.of(console("randomtp reload"))));
		assertTrue(console("randomtp").contains("Плагін випадкового телепорту"));
	}

	@Test
	void updateCheck() throws Exception {
		File list = new File(dir, "updates.json");
		// The list holds file names that carry versions; the expected text below shows names 1.1
		// and 1.0 as versions 1.01 and 1.00.
		Files.writeString(list.toPath(), "[{\"name\":\"RandomTP-1.1.jar\"},{\"name\":\"RandomTP-1.1-src.zip\"}]");
		String found = text(List.of(console("randomtp update")));
		assertTrue(found.contains("New version: 1.01. Your version: 1.00."), found);
		// Enabling again shows that the check also runs at startup and prints to the console.
		enable();
		assertTrue(text(server.console.messages).contains("New version: 1.01"));
		Files.writeString(list.toPath(), "[{\"name\":\"RandomTP-1.0.jar\"}]");
		// A list naming only 1.0, the installed version, means no update.
		assertEquals(CfgVars.ERR_UPDATES_NOTFOUND, console("randomtp update"));
		list.delete();
		// With the file gone the read fails, and that must give the unknown-error message.
		assertEquals(CfgVars.ERR_UPDATES_UNKNOW_ERROR, console("randomtp update"));
	}

	@Test
	void argumentRules() throws Exception {
		// check-args is on by default, so $ counts as forbidden and the reply echoes the raw
		// argument.
		assertEquals(CfgVars.ERR_FORBIDDEN_CHARS + "he$lp", console("randomtp he$lp"));
		assertEquals(CfgVars.ERR_INCORRECT_ARG + "foo", console("randomtp foo"));
		// With check-args off, the same argument is no longer refused for its characters and falls
		// through to the unknown-argument error.
		config("check-args: true", "check-args: false");
		console("randomtp reload");
		assertEquals(CfgVars.ERR_INCORRECT_ARG + "he$lp", console("randomtp he$lp"));
	}

	@Test
	void tabCompletion() {
		server.player("Bob").permissions.add("bbrains.randomtp.cmd.info");
		// Bob holds only cmd.info, so only info is offered; the console holds every permission and
		// gets all five subcommands in this order.
		assertEquals("Tab: [info]", as("Bob", "tab randomtp"));
		assertEquals("Tab: [help, info, reload, debug, update]", console("tab randomtp"));
	}

	@Test
	void permissionRules() {
		Player bob = server.player("Bob");
		// These switches are static and this test does not restore them; with CONSOLE off, even
		// the console is refused.
		CfgVars.CONSOLE = false;
		assertFalse(Func.perms(server.console, "cmd.help"));
		// With OP on, being op decides: Bob is refused until he is made op.
		CfgVars.OP = true;
		assertFalse(Func.perms(bob, "cmd.help"));
		bob.op = true;
		assertTrue(Func.perms(bob, "cmd.help"));
		CfgVars.OP = false;
		// With all three switches off, nobody passes; FULL_ACCESS alone then lets Bob through.
		CfgVars.PERMS = false;
		CfgVars.FULL_ACCESS = false;
		assertFalse(Func.perms(bob, "cmd.help"));
		CfgVars.FULL_ACCESS = true;
		assertTrue(Func.perms(bob, "cmd.help"));
		// With PERMS on, Bob needs the exact node, bbrains.randomtp.* or *.
		CfgVars.PERMS = true;
		bob.permissions.add("bbrains.randomtp.cmd.info");
		assertTrue(Func.perms(bob, "cmd.info"));
		assertFalse(Func.perms(bob, "cmd.help"));
		bob.permissions.add("bbrains.randomtp.*");
		assertTrue(Func.perms(bob, "cmd.help"));
		bob.permissions.clear();
		bob.permissions.add("*");
		assertTrue(Func.perms(bob, "cmd.help"));
	}

	@Test
	void vaultHelpersAnswerThroughProviders() throws Exception {
		config("economy: false", "economy: true");
		config("permissions: false", "permissions: true");
		enable();
		Player alex = server.player("Alex");
		// Groups are filled directly in the provider maps; Bob's group is added so that getGroups
		// must list groups from every player.
		server.vault.groups.put("Alex", "vip");
		server.vault.groups.put("Bob", "admin");
		server.vault.prefixes.put("Alex", "[VIP] ");
		server.vault.suffixes.put("Alex", " *");
		// The balance starts at 0: +15 then −10 leaves 5, so taking 6 must fail and leave 5.
		assertTrue(Vault.giveMoney(alex, 15));
		assertTrue(Vault.takeMoney(alex, 10));
		assertFalse(Vault.takeMoney(alex, 6));
		assertEquals(5, server.vault.getBalance(alex));
		assertEquals("vip", Vault.getGroup(alex));
		// The provider returns groups distinct and sorted, so admin comes first.
		assertArrayEquals(new String[]{"admin", "vip"}, Vault.getGroups());
		assertEquals("[VIP] ", Vault.getPrefix(alex));
		assertEquals(" *", Vault.getSuffix(alex));
	}

	@Test
	void configFilesCreateCopySave() throws Exception {
		// Built on the loaded plugin, so files are read from and written to its data folder.
		CfgUtils utils = new CfgUtils((Main) server.plugin);
		// config.yml is deleted first, so create must write it again.
		assertTrue(file("config.yml").delete());
		assertTrue(utils.create("config.yml") && utils.create("extra.yml") && file("extra.yml").isFile());
		assertTrue(utils.copy("config.yml", "copy.yml"));
		assertEquals(Files.readString(file("config.yml").toPath()), Files.readString(file("copy.yml").toPath()));
		// Copying a source that does not exist must give false.
		assertFalse(utils.copy("none.yml", "other.yml"));
		utils.save(utils.get("config.yml"), "saved.yml");
		// radius.blocks is 1000 in the default config and must survive a save.
		assertEquals(1000, YamlConfiguration.loadConfiguration(file("saved.yml")).getInt("radius.blocks"));
	}
}
