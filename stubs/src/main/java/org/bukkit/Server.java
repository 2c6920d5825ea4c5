// Stand-in for a Bukkit server and its console: it loads the plug-in that plugin.yml names and
// reads console lines (join, quit, chat, as, commands, stop) from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console;
	private Map<String, Map<String, Object>> commands;
	private JavaPlugin plugin;

	private Server(PrintStream out) {
		console = new ConsoleCommandSender(out);
	}

	public static void main(String[] args) throws Exception {
		run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	public static void run(BufferedReader in, PrintStream out) throws Exception {
		Server server = new Server(out);
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		server.commands = (Map<String, Map<String, Object>>) description.get("commands");
		server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		server.plugin.init(server, (String) description.get("name"));
		server.plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.isBlank())
					server.line(line.trim().split("\\s+"));
			} catch (Exception e) {
				out.println("Error: " + e);
			}
		}
		server.plugin.onDisable();
	}

	private void line(String[] words) throws ReflectiveOperationException {
		switch (words[0]) {
		case "join" -> {
			Player player = new Player(this, words[1], List.of(words).subList(2, words.length));
			players.put(player.getName(), player);
			online.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		case "quit" -> online.remove(words[1]);
		case "chat" -> {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(onlinePlayer(words[1]),
					String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
			pluginManager.callEvent(event);
			if (!event.isCancelled())
				broadcastMessage(String.format(event.getFormat(), event.getPlayer().getDisplayName(), event.getMessage()));
		}
		case "as" -> command(onlinePlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
		default -> command(console, words);
		}
	}

	private Player onlinePlayer(String name) {
		if (!online.containsKey(name))
			throw new IllegalArgumentException(name + " is not online");
		return online.get(name);
	}

	private void command(CommandSender sender, String[] words) {
		for (Map.Entry<String, Map<String, Object>> entry : commands.entrySet()) {
			if (entry.getKey().equals(words[0]) || ((List<?>) entry.getValue().getOrDefault("aliases", List.of())).contains(words[0])) {
				try {
					if (!plugin.onCommand(sender, new Command(entry.getKey()), words[0], Arrays.copyOfRange(words, 1, words.length)))
						sender.sendMessage(((String) entry.getValue().get("usage")).replace("<command>", words[0]));
				} catch (Exception e) {
					sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Exact, case-sensitive lookup among online players; Bukkit's getPlayer also accepts a
	 * case-insensitive name prefix.
	 */
	public Player getPlayer(String name) {
		return online.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	/**
	 * Hands back a Player even for someone who quit or never joined; Bukkit gives a plain
	 * OfflinePlayer for anyone offline.
	 */
	public OfflinePlayer getOfflinePlayer(String name) {
		return players.getOrDefault(name, new Player(this, name, List.of()));
	}

	/**
	 * Sends to every online player and the console and returns nothing; Bukkit returns the
	 * recipient count and checks the bukkit.broadcast.user permission.
	 */
	public void broadcastMessage(String message) {
		for (Player player : online.values())
			player.sendMessage(message);
		console.sendMessage(message);
	}
}
