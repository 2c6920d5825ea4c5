/*
 * Toggles a stored mute flag for a named player in userdata.yml. A player needs
 * chatmanagement.mute or chatmanagement.*, while the console path checks no permission. Each call
 * reloads the file and flips the flag only when exactly one name is given and that name already
 * has a mute key. It then saves the file.
 */
package me.JaltaLix.ChatManagement.Commands;

import java.io.File;
import java.io.IOException;

import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandMUTE{
	ChatManagement plugin;
	String[] args;
	CommandSender sender;
	
	public CommandMUTE(CommandSender sender,String[] args, ChatManagement plugin){
		this.sender = sender;
		this.args = args;
		this.plugin = plugin;
	}
	
	public boolean execute(){
		Player p = (Player) sender;
		File userFile = new File("plugins/ChatManagement/userdata.yml");
    	YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);	    	        		 
		if(p.hasPermission("chatmanagement.mute") || p.hasPermission("chatmanagement.*")){
	    	// Checked before args[0] is read, so an empty command returns usage instead of
	    	// throwing. Extra arguments are only rejected after the lookup, so "/mute ghost x"
	    	// reports Player not found rather than usage.
	    	if (args.length == 0) return false;
	    	if (userData.contains(args[0] + ".mute")){    	  
	    		if (args.length == 1){
	    			// getBoolean yields false for a value that is not a boolean. Trace: the stored
	    			// value is false, so now is false, the flag becomes true and the sender sees
	    			// "muted".
	    			boolean now = userData.getBoolean(args[0] + ".mute");
   		            userData.set(args[0] + ".mute", !now);
   		            if(!now) p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Player " + args[0] + " muted");
   		            if(now) p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Player " + args[0] + " unmuted");
	    	        try {
						userData.save(userFile);
					} catch (IOException e) {e.printStackTrace();}
	    		}
	    		else return false;
	    	}
	    	else p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
		}
		else
			p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission!");
		return true;
	}
	
	public boolean console(){
		ConsoleCommandSender p = (ConsoleCommandSender) sender;
		File userFile = new File("plugins/ChatManagement/userdata.yml");
    	YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);	    	
    	// The console path has no permission check; otherwise it is the same toggle as execute().
    	if (args.length == 0) return false;
    	if (userData.contains(args[0] + ".mute")){    	  
    		if (args.length == 1){
	    	    boolean now = userData.getBoolean(args[0] + ".mute");
   		        userData.set(args[0] + ".mute", !now);
   		        if(!now) p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Player " + args[0] + " muted");
  		        if(now) p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Player " + args[0] + " unmuted");
	            try {
  			 	    userData.save(userFile);
	            } catch (IOException e) {e.printStackTrace();}
    		}
    		else return false; 	    		
    	}
    	else {
    		// Returns true so Bukkit prints no usage text in addition to this message.
    		p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
    		return true;
    	}
    	return true;
	}

}
