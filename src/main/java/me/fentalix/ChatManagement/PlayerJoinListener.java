/*
 * On each player join, loads the shared user data YAML, fills in any missing per-player entries
 * keyed by the player's name, writes the file back, and applies a stored custom nickname as the
 * display name. Constructing the listener also registers it.
 */
package me.fentalix.ChatManagement;

import java.io.File;
import java.io.IOException;

import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

ChatManagement plugin;
	
	Player p;
	
	public PlayerJoinListener(ChatManagement plugin) {
		
		 this.plugin = plugin;
		 
		 // Each instance registers itself, so creating two would run the join handler twice per
		 // join.
		 plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	
	@EventHandler
	public void onPlayerJoin (PlayerJoinEvent event) {
		
		Player p = event.getPlayer();
		
		File userDataFile = new File("plugins/ChatManagement/userdata.yml");
		YamlConfiguration userData = YamlConfiguration.loadConfiguration(userDataFile);
		
		// Defaults only fill absent keys, so values already saved for a returning player are kept.
		userData.addDefault(p.getName() + ".nickname", p.getName());
		userData.addDefault(p.getName() + ".prefix", "");
		userData.addDefault(p.getName() + ".suffix", "");
		userData.addDefault(p.getName() + ".mute", plugin.getConfig().getBoolean("config.mutenewplayers"));
		userData.addDefault(p.getName() + ".chatcolor", "");
		
		// Without this, defaults would be readable but never written to disk by save.
		userData.options().copyDefaults(true);
		
		try {
			userData.save(userDataFile);
		} catch (IOException e) {

			e.printStackTrace();
		}
		
		// For example, player Alex with stored nickname Lex gets the configured prefix followed by
		// Lex.
		if(!userData.getString(p.getName() + ".nickname").equals(p.getName())) {
			
			p.setDisplayName(plugin.getConfig().getString("config.nicknameprefix") + userData.getString(p.getName() + ".nickname"));
			
		}
	}
}
