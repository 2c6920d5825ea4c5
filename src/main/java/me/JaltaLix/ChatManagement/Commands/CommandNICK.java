/*
 * Changes nicknames by setting a player's display name and recording the nickname under the
 * player's name in userdata.yml. A player renames themselves with one argument. With two arguments
 * they can rename someone whose nickname key already exists, if they hold the others or wildcard
 * permission. The console accepts only the two-argument form. Display names get the configured
 * nickname prefix except from the console, and the stored value never includes it. The file is
 * loaded when the object is built, and onCommand builds one per command, so each run sees the
 * current data.
 */
package me.JaltaLix.ChatManagement.Commands;

import java.io.File;
import java.io.IOException;

import me.JaltaLix.ChatManagement.ChangeColor;
import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandNICK{

	CommandSender sender;
	String [] args;
	ChatManagement plugin;
	File userFile = new File("plugins/ChatManagement/userdata.yml");
	/**
	 * Loaded once per object at construction; console() reloads it anyway.
	 */
	YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);
	String nickprefix;
	
	public CommandNICK(CommandSender sender, String[] args, ChatManagement plugin){
		this.sender = sender;	
		this.args = args;
		this.plugin = plugin;
		// Read once per command from config.yml, where loadConfig registers "~" as the default.
		nickprefix = this.plugin.getConfig().getString("config.nicknameprefix");
	}
	
	public boolean execute(){	
		Player p = (Player) sender;		
    	// Holding only the others permission also allows changing one's own nickname.
    	if(p.hasPermission("chatmanagement.nick") || p.hasPermission("chatmanagement.nick.others") || p.hasPermission("chatmanagement.*")){  		
			if (args.length == 1){
				// Typing one's own name, in any case, resets the display name to the plain name;
				// for example, Steve running "/nick steve" gets the display name Steve back.
				if(args[0].equalsIgnoreCase(p.getName())){
	     	        p.setDisplayName(p.getName());
	     	        p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your nickname has been turned off lol");
				}
				else{
	     	        // The raw argument goes into the display name, and ChangeColor.change is
	     	        // applied only to the echoed message. With the default prefix, "/nick Bob"
	     	        // gives the display name ~Bob.
	     	        p.setDisplayName(nickprefix + args[0]);
	     	        p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your nickname has been changed to " + ChatColor.YELLOW + nickprefix + ChangeColor.change(args[0]));
				}
                // Written in both branches and without the prefix, so a reset stores the player's
                // own name as typed.
                userData.set(p.getName() + ".nickname", args[0]);	
				try {
					userData.save(userFile);
				} catch (IOException e) {e.printStackTrace();}
				
			}
			else if (args.length == 2 && (p.hasPermission("chatmanagement.nick.others") || p.hasPermission("chatmanagement.*"))){
		    	// The target must already have a nickname key under the name as typed.
		    	if(userData.contains(args[0] + ".nickname")){
		    	   OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);					
        	       userData.set(target.getName() + ".nickname", args[1]);
		    	   // An offline target only gets the stored value; the display name is applied
		    	   // only while the target is online.
		    	   if(target.isOnline()){
		    		   Player t = (Player) target;
		    		   if(args[1].equalsIgnoreCase(target.getName())){
		    		      t.setDisplayName(target.getName());
		    		      p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You changed the nickname of " + target.getName() + " turned off");		    		      
		    		   }
		    		   else{
		    		      t.setDisplayName(nickprefix + args[1]);
		    		      p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You changed the nickname of " + target.getName() + " to " + ChatColor.YELLOW + nickprefix + ChangeColor.change(args[1]));
		    		   }
		    	    }		                      
		    	   	// The sender was already told in the block above; the target gets their own
		    	   	// notice unless they are the sender.
		    	   	if(!p.getName().equalsIgnoreCase(target.getName()) && target.isOnline()){
		    	   		Player t = (Player) target;	
		    	   		t.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your nickname has been changed to " + ChatColor.YELLOW + nickprefix + ChangeColor.change(args[1]));	
		    	   	}		    	   			    	   		
		    	}
		        else 
		    	   p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found!");
				// Saves even when the player was not found, writing the data back unchanged.
				try {
					userData.save(userFile);
				} catch (IOException e) {e.printStackTrace();}
			}
    	    else 
    	    	p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission to change nicknames of other players!");
    	}
    	else p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission!");
        return true;		
	}
	
	/**
	 * Requires exactly two arguments. The display name is set to args[1] as given, with no
	 * nickname prefix and no check against the target's own name.
	 */
	public boolean console(){
		ConsoleCommandSender console = (ConsoleCommandSender) sender;
		userData = YamlConfiguration.loadConfiguration(userFile);
    	if (args.length != 2) return false;
    	if(userData.contains(args[0] + ".nickname")){
    		OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);			
    	    userData.set(args[0] + ".nickname", args[1]);
    	    console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You changed the nickname of " + args[0] + " to " + ChatColor.YELLOW + ChangeColor.change(args[1]));
    	    if(target.isOnline()){
    	    	Player t = (Player) target;
    	    	t.setDisplayName(args[1]);
	    	    t.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your nickname has been changed to " + ChatColor.YELLOW + ChangeColor.change(args[1]));
    	    }    	    
			try {
				userData.save(userFile);
			} catch (IOException e) {e.printStackTrace();}
	    }
    	else
    		console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
    	return true;
	}
}
