/*
 * Bukkit plugin entry point that, on enable, writes default chat settings into config.yml and
 * makes sure userdata.yml exists, then creates the join and chat listeners. Commands are
 * dispatched by name in onCommand. Each call builds a new command object from the sender, the
 * arguments and this plugin. Players go through execute(), while the console goes through
 * console(). The command classes read and write the same userdata.yml path that loadConfig
 * creates.
 */
package me.JaltaLix.ChatManagement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.JaltaLix.ChatManagement.Commands.CommandCOLORCHAT;
import me.JaltaLix.ChatManagement.Commands.CommandMUTE;
import me.JaltaLix.ChatManagement.Commands.CommandNICK;
import me.JaltaLix.ChatManagement.Commands.CommandPREFIX;
import me.fentalix.ChatManagement.CommandSAY;
import me.fentalix.ChatManagement.CommandSUFFIX;
import me.fentalix.ChatManagement.CommandTELL;
import me.fentalix.ChatManagement.PlayerChatListener;
import me.fentalix.ChatManagement.PlayerJoinListener;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatManagement extends JavaPlugin {
	/**
	 * Not assigned anywhere in this class; whatever value it holds is handed to the chat listener
	 * when events are registered.
	 */
	boolean pex = false;
	public void onEnable(){
		// Runs before registerEvents, so the config defaults and userdata.yml are in place before
		// any listener is created.
		loadConfig();
		registerEvents();
			
		System.out.println("[ChatManagement] Enabled");
	}

	public void onDisable(){
		System.out.println("[ChatManagement] Disabled");
	}

	/**
	 * Matches on cmd.getName(), the registered command name, compared case-insensitively. The
	 * accepted names differ by sender: a player can use tell, t or msg and colorchat or cc, while
	 * the console branch checks only tell and t, and only colorchat.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLable, String[] args) {
		if(sender instanceof Player){
		    if (cmd.getName().equalsIgnoreCase("nick"))
		    	     return new CommandNICK(sender,args,this).execute();			    	     
		    else if (cmd.getName().equalsIgnoreCase("tell") || cmd.getName().equalsIgnoreCase("t") || cmd.getName().equalsIgnoreCase("msg"))
			 	     return new CommandTELL(sender,args,this).execute();		    	     
		    else if (cmd.getName().equalsIgnoreCase("prefix"))
	    	 	     return new CommandPREFIX(sender,args,this).execute();		    	     
		    else if (cmd.getName().equalsIgnoreCase("suffix"))
	    	 	     return new CommandSUFFIX(sender,args,this).execute();		    	     
		    else if (cmd.getName().equalsIgnoreCase("mute"))
	    	     	 return new CommandMUTE(sender,args,this).execute();
		    else if (cmd.getName().equalsIgnoreCase("colorchat") || cmd.getName().equalsIgnoreCase("cc"))
	    	         return new CommandCOLORCHAT(sender,args,this).execute();		    	     
		    else if (cmd.getName().equalsIgnoreCase("say"))
	    	     	 return new CommandSAY(sender,args,this).execute();
		}
		// Each matched player branch above returns, so only unmatched player commands fall through
		// to here. Console senders are routed to console(), a separate entry point in each command
		// class.
		if(sender instanceof ConsoleCommandSender){
		    if (cmd.getName().equalsIgnoreCase("nick"))
		    	     return new CommandNICK(sender,args,this).console();
		    else if (cmd.getName().equalsIgnoreCase("tell") || cmd.getName().equalsIgnoreCase("t"))
			 	     return new CommandTELL(sender,args,this).console();		    	     
		    else if (cmd.getName().equalsIgnoreCase("prefix"))
	    	 	     return new CommandPREFIX(sender,args,this).console();		    	     
		    else if (cmd.getName().equalsIgnoreCase("suffix"))
	    	 	     return new CommandSUFFIX(sender,args,this).console();		    	     
		    else if (cmd.getName().equalsIgnoreCase("mute"))
	    	     	 return new CommandMUTE(sender,args,this).console();		    	     
		    else if (cmd.getName().equalsIgnoreCase("colorchat"))
	    	         return new CommandCOLORCHAT(sender,args,this).console();		    	     
		    else if (cmd.getName().equalsIgnoreCase("say"))
	    	     	 return new CommandSAY(sender,args,this).console();
		}
 	    // Reached for other sender types or unmatched names; returning true stops Bukkit from
 	    // printing the command's usage text.
 	    return true;		
	}

	/**
	 * addDefault only registers fallbacks. copyDefaults(true) plus saveConfig writes any missing
	 * keys into config.yml and keeps values the server owner already set. The censored list is
	 * seeded with one sample word.
	 */
	public void loadConfig(){
		List <String> censored = new ArrayList<String>();
		censored.add("exampleforcensoring");
		getConfig().addDefault("config.playerchatformat", "%prefix%<%name%>%suffix% %message%");
		getConfig().addDefault("config.privatechatformat", "[%name%]: %message%");
		getConfig().addDefault("config.consolename", "&7&oCONSOLE");
		getConfig().addDefault("config.mutemessage", true);
		getConfig().addDefault("config.disabletellonmute", true);
		getConfig().addDefault("config.mutenewplayers", false);
		getConfig().addDefault("config.spyonspys", false);
		getConfig().addDefault("config.nicknameprefix", "~");
		getConfig().addDefault("config.censored", censored);
		getConfig().options().copyDefaults(true);
		saveConfig();			
		// Relative to the server's working directory rather than getDataFolder(); the command
		// classes use the same literal path. If creation fails, the error is only printed and
		// enabling continues.
		File file = new File("plugins/ChatManagement/userdata.yml");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {System.err.println("Error while trying to create userdata.yml");}
		}
	}	

	/**
	 * Only the constructors are called; the objects are not kept in fields here.
	 */
	public void registerEvents(){
		new PlayerJoinListener(this);
		new PlayerChatListener(this,pex);
	}
		
}
