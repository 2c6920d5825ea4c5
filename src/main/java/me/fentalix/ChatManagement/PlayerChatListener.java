/*
 * Rewrites each chat line: chat from players muted in userdata.yml is cancelled, censored words
 * are masked, the player's chat colour is prepended, and the format gets the stored prefix and
 * suffix. The listener registers itself when built, and the format keeps %1$s and %2$s for the
 * display name and message.
 */
package me.fentalix.ChatManagement;

import java.io.File;
import java.util.regex.Pattern;

import me.JaltaLix.ChatManagement.ChangeColor;
import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {

	ChatManagement plugin;

	boolean pex;

	public PlayerChatListener(ChatManagement plugin, boolean pex) {

		this.plugin = plugin;
		this.pex = pex;

		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onPlayerChat (AsyncPlayerChatEvent event) {

		Player p = event.getPlayer();

		YamlConfiguration userData = YamlConfiguration.loadConfiguration(new File("plugins/ChatManagement/userdata.yml"));

		if(userData.getBoolean(p.getName() + ".mute")) {
			event.setCancelled(true);
			if(plugin.getConfig().getBoolean("config.mutemessage"))
				p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You are muted!");
			return;
		}

		String message = event.getMessage();
		for(String word : plugin.getConfig().getStringList("config.censored"))
			message = message.replaceAll("(?i)" + Pattern.quote(word), "*".repeat(word.length()));
		event.setMessage(ChangeColor.change(userData.getString(p.getName() + ".chatcolor")) + message);

		event.setFormat(plugin.getConfig().getString("config.playerchatformat")
				.replace("%prefix%", ChangeColor.change(userData.getString(p.getName() + ".prefix")).replace("%", "%%"))
				.replace("%suffix%", ChangeColor.change(userData.getString(p.getName() + ".suffix")).replace("%", "%%"))
				.replace("%name%", "%1$s").replace("%message%", "%2$s"));
	}
}
