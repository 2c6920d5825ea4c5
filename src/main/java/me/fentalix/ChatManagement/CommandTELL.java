/*
 * Delivers a private message to one online player and copies it to players with the spy
 * permission. execute checks permission and, if config.disabletellonmute is set, the sender's mute
 * flag in userdata.yml before calling send. console calls send under the configured console name.
 * The first argument names the target and the rest form the message.
 */
package me.fentalix.ChatManagement;

import java.io.File;
import java.util.Arrays;

import me.JaltaLix.ChatManagement.ChangeColor;
import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandTELL {

	CommandSender sender;
	String[] args;
	ChatManagement plugin;
	File userFile = new File("plugins/ChatManagement/userdata.yml");

	public CommandTELL(CommandSender sender, String[] args, ChatManagement plugin){
		this.sender = sender;
		this.args = args;
		this.plugin = plugin;
	}

	public boolean execute(){
		Player p = (Player) sender;
		if(p.hasPermission("chatmanagement.tell") || p.hasPermission("chatmanagement.*")){
			if (args.length < 2)
				return false;
			YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);
			if(plugin.getConfig().getBoolean("config.disabletellonmute") && userData.getBoolean(p.getName() + ".mute"))
				p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You are muted!");
			else
				send(p.getDisplayName(), p.hasPermission("chatmanagement.spy"));
		}
		else p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission!");
		return true;
	}

	public boolean console(){
		if (args.length < 2)
			return false;
		send(ChangeColor.change(plugin.getConfig().getString("config.consolename")), false);
		return true;
	}

	void send(String name, boolean senderIsSpy){
		Player target = plugin.getServer().getPlayer(args[0]);
		if(target == null){
			sender.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
			return;
		}
		String message = plugin.getConfig().getString("config.privatechatformat").replace("%name%", name)
				.replace("%message%", String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
		target.sendMessage(message);
		sender.sendMessage(message);
		// With spyonspys off, talk with a spy on either side is not copied, so Alice telling Spy
		// never reaches Spy2.
		if(!plugin.getConfig().getBoolean("config.spyonspys") && (senderIsSpy || target.hasPermission("chatmanagement.spy")))
			return;
		for(Player spy : plugin.getServer().getOnlinePlayers())
			if(spy != sender && spy != target && spy.hasPermission("chatmanagement.spy"))
				spy.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "[Spy] " + name + ChatColor.GREEN + " -> " + target.getName() + ": " + message);
	}
}
