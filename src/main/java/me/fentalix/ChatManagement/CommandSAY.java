/*
 * Broadcasts the command's words to everyone in the configured player chat format. execute lets a
 * permitted player speak with the prefix and suffix stored in userdata.yml, and console speaks
 * under the configured console name. Both end in say, which fills the placeholders and
 * colour-converts the joined message.
 */
package me.fentalix.ChatManagement;

import java.io.File;

import me.JaltaLix.ChatManagement.ChangeColor;
import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandSAY {

	CommandSender sender;
	String[] args;
	ChatManagement plugin;
	File userFile = new File("plugins/ChatManagement/userdata.yml");

	public CommandSAY(CommandSender sender, String[] args, ChatManagement plugin){
		this.sender = sender;
		this.args = args;
		this.plugin = plugin;
	}

	public boolean execute(){
		Player p = (Player) sender;
		if(p.hasPermission("chatmanagement.say") || p.hasPermission("chatmanagement.*")){
			if (args.length == 0)
				return false;
			YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);
			say(ChangeColor.change(userData.getString(p.getName() + ".prefix")), p.getDisplayName(), ChangeColor.change(userData.getString(p.getName() + ".suffix")));
		}
		else p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission!");
		return true;
	}

	public boolean console(){
		if (args.length == 0)
			return false;
		// The console has no prefix or suffix, so empty strings blank those placeholders.
		say("", ChangeColor.change(plugin.getConfig().getString("config.consolename")), "");
		return true;
	}

	void say(String prefix, String name, String suffix){
		// String.replace inserts values literally, so unlike the chat listener a % in a prefix
		// needs no escaping here.
		plugin.getServer().broadcastMessage(plugin.getConfig().getString("config.playerchatformat")
				.replace("%prefix%", prefix).replace("%name%", name).replace("%suffix%", suffix)
				.replace("%message%", ChangeColor.change(String.join(" ", args))));
	}
}
