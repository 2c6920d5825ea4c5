/*
 * Sets or clears the chat color stored for a named player in userdata.yml, either from a player
 * with the colorchat permission or from the console. Both entry points reload the file on every
 * call and need exactly two arguments: player name, then color. They refuse any value
 * ChangeColor.isColorCode rejects and only change a player whose chatcolor key already exists.
 * Afterwards they save the file back.
 */
package me.JaltaLix.ChatManagement.Commands;

import java.io.File;
import java.io.IOException;

import me.JaltaLix.ChatManagement.ChangeColor;
import me.JaltaLix.ChatManagement.ChatManagement;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandCOLORCHAT {
	CommandSender sender;	
	String [] args;
	ChatManagement plugin;
	/**
	 * Same literal path as ChatManagement.loadConfig and the other command classes.
	 */
	File userFile = new File("plugins/ChatManagement/userdata.yml");
	public CommandCOLORCHAT(CommandSender sender, String[] args, ChatManagement plugin){
		this.sender = sender;	
		this.args = args;
		this.plugin = plugin;
	}	

	/**
	 * Returning false for a wrong argument count lets Bukkit show the usage text, and that path
	 * exits before the save. The no-permission path still saves the unchanged data.
	 */
	public boolean execute(){
		Player p = (Player) sender;
		YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);
        if(p.hasPermission("chatmanagement.colorchat")){
        	if (args.length == 2){
        		// The color check runs before the off check, so "off" reaches its branch only if
        		// ChangeColor.isColorCode accepts it.
        		if(!ChangeColor.isColorCode(args[1])){
        			p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Only color codes are allowed here!");
        		    return true;
        		}
        		else if (userData.contains(args[0] + ".chatcolor")){
        			if (args[1].equalsIgnoreCase("off")){
        				// Storing an empty string keeps the key, so the contains check above still
        				// finds this player next time.
        				userData.set(args[0] + ".chatcolor", "");
        				p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Chat color of " + args[0] + " turned off");    	
        			}        			
        			else{
                		userData.set(args[0] + ".chatcolor", args[1]);    			
                		p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Chat color of " + args[0] + " changed to " + args[1]);    				
        			}
        		}
        		else p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
        	}
        	else 
        		return false;
        }
        else 
        	p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "You don't have permission!");
		// An IOException here is swallowed, so a failed save is not reported to the sender.
		try {
			userData.save(userFile);
		} catch (IOException e) {}
		return true;
	}	
	/**
	 * Same flow as execute() without any permission check, with replies going to the console.
	 */
	public boolean console(){
		ConsoleCommandSender p = (ConsoleCommandSender) sender;		
		YamlConfiguration userData = YamlConfiguration.loadConfiguration(userFile);
    	if (args.length == 2){
    		if(!ChangeColor.isColorCode(args[1])){
    			p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Only color codes are allowed here!");
    		    return true;
    		}
    		else if (userData.contains(args[0] + ".chatcolor")){
    			if (args[1].equalsIgnoreCase("off")){
    				userData.set(args[0] + ".chatcolor", "");
    				p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Chat color of " + args[0] + " turned off");    	
    			}        			
    			else{
            		userData.set(args[0] + ".chatcolor", args[1]);    			
            		p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.GREEN + "Chat color of " + args[0] + " changed to " + args[1]);    				
    			}
    		}
    		else p.sendMessage(ChatColor.AQUA + "[ChatManagement] " + ChatColor.RED + "Player not found");
    	}
    	else 
    		return false;
		try {
			userData.save(userFile);
		} catch (IOException e) {}
		return true;
	}
}
