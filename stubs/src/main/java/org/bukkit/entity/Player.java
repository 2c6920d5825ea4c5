// Stand-in for Bukkit's org.bukkit.entity.Player: a player on the stand-in server.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements OfflinePlayer, CommandSender {
	private final Server server;
	private final String name;
	private final List<String> permissions;
	private String displayName;

	public Player(Server server, String name, List<String> permissions) {
		this.server = server;
		this.name = name;
		this.permissions = permissions;
		displayName = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void sendMessage(String message) {
		server.getConsoleSender().sendMessage("to " + name + ": " + message);
	}

	/**
	 * Only listed names count; Bukkit also applies operator status and permission defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
}
