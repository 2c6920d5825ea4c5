/*
 * Sets or clears chat suffixes kept under NAME.suffix in userdata.yml, for the sender with one
 * argument or for another player with two. The file is loaded into userData when the object is
 * built, changed in memory and written back with save; console reloads it first. The word off
 * stores an empty string, and other text is stored raw with its & codes, converted only where it
 * is shown. A target must already have a suffix entry, and an online target is told of the change.
 */
package me.fentalix.ChatManagement;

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

public class CommandSUFFIX {

	CommandSender sender;
	String[] args;
	ChatManagement plugin;
	File userFile = new File("plugins/ChatManagement/userdata.yml");
	/**
	 * Loaded once at construction, so execute writes back the file as it stood then, plus its own
	 * change.
	 */
	YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);

	public CommandSUFFIX(CommandSender sender,String[] args, ChatManagement plugin){
		this.sender = sender;
		this.args = args;
		this.plugin = plugin;
	}

	public boolean execute(){
		Player p = (Player) sender;
    	// The others permission alone also allows changing one's own suffix.
    	if(p.hasPermission("chatmanagement.suffix") || p.hasPermission("chatmanagement.suffix.others") || p.hasPermission("chatmanagement.*")){
			if (args.length == 1){
				if(args[0].equalsIgnoreCase("off")){
	     	        p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You deleted your suffix");
	                // Storing an empty string keeps the entry, and the existence checks for other
	                // players rely on it.
	                userData.set(p.getName() + ".suffix", "");
				}
				else{
	     	        // For &e! the reply shows YELLOW and then §e!, so the suffix's own colour
	     	        // wins.
	     	        p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your suffix has been changed to " + ChatColor.YELLOW + ChangeColor.change(args[0]));
	                userData.set(p.getName() + ".suffix", args[0]);
				}
				try {
					userData.save(userFile);
				} catch (IOException e) {e.printStackTrace();}
			}
			else if (args.length == 2 && (p.hasPermission("chatmanagement.suffix.others") || p.hasPermission("chatmanagement.*"))){
		    	if(userData.contains(args[0] + ".suffix")){
		    	   OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);
		    	   if(args[1].equalsIgnoreCase("off")){
		    		  p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You deleted the suffix of " + target.getName());
		       	      userData.set(target.getName() + ".suffix", "");
		    	   }
		    	   else{
          	          userData.set(args[0] + ".suffix", args[1]);
		    		  p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You changed the suffix of " + target.getName() + " to " + ChatColor.YELLOW + ChangeColor.change(args[1]));
		    	   }
		    	   if(!p.getName().equalsIgnoreCase(target.getName()) && target.isOnline()){
		    		  Player t = (Player) target;
		    		  if(args[1].equalsIgnoreCase("off"))
		    			  t.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your suffix has been turned off by " + p.getName());
		    		  else
		    			  t.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your suffix has been changed to " + ChatColor.YELLOW + args[1]);
		    	   }
		    	}
		        else
		    	   p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
				// This save runs even after Player not found, rewriting unchanged data.
				try {
					userData.save(userFile);
				} catch (IOException e) {e.printStackTrace();}
			}
    	    else p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission to change the suffix of other players!");
    	}
    	else p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission!");
        return true;
	}

	public boolean console(){
		ConsoleCommandSender console = (ConsoleCommandSender) sender;
		// Reloading picks up changes saved since construction, which save would otherwise
		// overwrite with stale data.
		userData = YamlConfiguration.loadConfiguration(userFile);
    	// Here one argument is the target; with no second argument, args[1] throws and the catch
    	// below answers Player not found without saving.
    	if (args.length == 0) return false;
    	if(userData.contains(args[0] + ".suffix")){
    		try{
        		OfflinePlayer target = plugin.getServer().getOfflinePlayer(args[0]);
        		if(args[1].equalsIgnoreCase("off")){
	    	       userData.set(args[0] + ".suffix", "");
	    		   console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You deleted the suffix of " + args[0]);
	  	           if(target.isOnline()){
	    	         Player t = (Player) target;
	  		         t.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your suffix has been deleted");
	  	           }

        		}
        		else{
	    		   userData.set(args[0] + ".suffix", args[1]);
    		       console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "You changed the suffix of " + args[0] + " to " + ChatColor.YELLOW + ChangeColor.change(args[1]));
    	           if(target.isOnline()){
    	    	     Player t = (Player) target;
    		         t.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Your suffix has been changed to " + ChatColor.YELLOW + ChangeColor.change(args[1]));
    	           }
        		}
    	        try {
					userData.save(userFile);
				} catch (IOException e) {e.printStackTrace();}
    		} catch(Exception e){
    		   console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
    		}
    	}
    	else
    		console.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
		return true;
	}
}
