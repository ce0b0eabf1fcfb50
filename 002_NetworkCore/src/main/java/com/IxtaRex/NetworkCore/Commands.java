/*
 * Handles the /Core admin command, storing the lobby location, join and quit messages, four
 * boolean toggles and chat format entries in the plugin configuration. onCommand first branches on
 * the number of arguments, then on the first argument, compared case-insensitively. Each branch
 * that changes something sets a config key, saves the config and replies with a language node from
 * the Langs object held by Main. An unmatched count or subcommand falls back to SendHelpPage, and
 * every path ends by returning false.
 */
package com.IxtaRex.NetworkCore;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	/**
	 * Plugin instance passed in by Main; it supplies getConfig, saveConfig and the langs lookup
	 * used for every reply.
	 */
	private Main pl;


	public Commands(Main instance){

		pl = instance;

	}


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {


		// The label is matched case-insensitively; any other label falls through to the final
		// return false without a reply.
		if(label.equalsIgnoreCase("Core")){


			// Permission is checked first, so only a holder of NetworkCore.Admin reaches the
			// sender-type check below.
			if(!sender.hasPermission("NetworkCore.Admin")){
				sender.sendMessage(Utils.Title(pl.langs.Node("NoPermission")));
				return false;
			}


			if(!(sender instanceof Player)){

				sender.sendMessage("You cant execute this command !");
				return false;

			}


			Player p = (Player)sender;

			// With no arguments the help page is sent, and control passes every later length check
			// to the final return false.
			if(args.length == 0){

				SendHelpPage(p);

			}
			if(args.length == 1){


				if(args[0].equalsIgnoreCase("SetLobby")){

					// The lobby is stored as the string built by Utils.getLocationString;
					// EntityEvents and the Main tasks read it back through Utils.getLocation.
					pl.getConfig().set("Lobby", Utils.getLocationString(p.getLocation()));
					pl.saveConfig();

					p.sendMessage(Utils.Title(pl.langs.Node("SetLobby")));

					return false;
				}

				if(args[0].equalsIgnoreCase("ReloadConfig")){

					// The file is read again first, so edits made on disk are kept. Both branches
					// copy the defaults into the configuration, write it out and reset the chat
					// formats. The only difference is that an existing file is deleted first.
					File configFile = new File("plugins/NetworkCore/config.yml");
					pl.reloadConfig();

					if(configFile.exists()){
						
						configFile.delete();
						
						pl.getConfig().options().copyDefaults(true);
						pl.saveConfig();
						Utils.SetDefaultChatFormats();
					}else{
						
						pl.getConfig().options().copyDefaults(true);
						pl.saveConfig();
						Utils.SetDefaultChatFormats();
					}

					p.sendMessage(Utils.Title(pl.langs.Node("ReloadConfig")));
					return false;
				}

				SendHelpPage(p);
				return false;
			}
			if(args.length == 2){

				if(args[0].equalsIgnoreCase("SetJoinMsg")){

					// The message is wrapped in single quotes before saving, so Welcome is stored
					// as 'Welcome'; since Bukkit splits arguments on spaces, the message is one
					// word.
					pl.getConfig().set("JoinMsg", "'"+ args[1] +"'");

					p.sendMessage(Utils.Title(pl.langs.Node("SetJoinMsg")));

					pl.saveConfig();
					return false;
				}

				if(args[0].equalsIgnoreCase("SetQuitMsg")){

					pl.getConfig().set("QuitMsg", "'"+ args[1] +"'");

					p.sendMessage(Utils.Title(pl.langs.Node("SetQuitMsg")));

					pl.saveConfig();
					return false;
				}

				if(args[0].equalsIgnoreCase("SetSpawnEntitys")){
					// Only true or false, in any case, is accepted; any other value shows the help
					// page and leaves the key unchanged. The three toggles below follow the same
					// pattern.
					if(args[1].equalsIgnoreCase("true")){
						pl.getConfig().set("SpawnEntitys", true);
						p.sendMessage(Utils.Title(pl.langs.Node("SetSpawnEntitys")));

						pl.saveConfig();
						return false;
					}
					if(args[1].equalsIgnoreCase("false")){
						pl.getConfig().set("SpawnEntitys", false);
						p.sendMessage(Utils.Title(pl.langs.Node("SetSpawnEntitys")));

						pl.saveConfig();
						return false;
					}

					SendHelpPage(p);
					return false;
				}

				if(args[0].equalsIgnoreCase("SetPermanentSunWeather")){

					if(args[1].equalsIgnoreCase("true")){
						pl.getConfig().set("PermanentSunWeather", true);
						p.sendMessage(Utils.Title(pl.langs.Node("SetPermanentSunWeather")));

						pl.saveConfig();
						return false;
					}
					if(args[1].equalsIgnoreCase("false")){
						pl.getConfig().set("PermanentSunWeather", false);
						p.sendMessage(Utils.Title(pl.langs.Node("SetPermanentSunWeather")));

						pl.saveConfig();
						return false;
					}

					SendHelpPage(p);
					return false;
				}

				if(args[0].equalsIgnoreCase("SetPermanentDayTime")){

					if(args[1].equalsIgnoreCase("true")){
						pl.getConfig().set("PermanentDayTime", true);
						p.sendMessage(Utils.Title(pl.langs.Node("SetPermanentDayTime")));

						pl.saveConfig();
						return false;
					}
					if(args[1].equalsIgnoreCase("false")){
						pl.getConfig().set("PermanentDayTime", false);
						p.sendMessage(Utils.Title(pl.langs.Node("SetPermanentDayTime")));

						pl.saveConfig();
						return false;
					}

					SendHelpPage(p);
					return false;
				}

				if(args[0].equalsIgnoreCase("SetTeleportOnVoid")){

					if(args[1].equalsIgnoreCase("true")){
						pl.getConfig().set("TeleportOnVoid", true);
						p.sendMessage(Utils.Title(pl.langs.Node("SetTeleportOnVoid")));

						pl.saveConfig();
						return false;
					}
					if(args[1].equalsIgnoreCase("false")){
						pl.getConfig().set("TeleportOnVoid", false);
						p.sendMessage(Utils.Title(pl.langs.Node("SetTeleportOnVoid")));

						pl.saveConfig();
						return false;
					}

					SendHelpPage(p);
					return false;
				}

				if(args[0].equalsIgnoreCase("RemoveChatFormat")){

					// The name is looked up as a key under ChatFormats; setting it to null removes
					// the whole entry with its Permission, ChatFormat and TabFormat children.
					if(!pl.getConfig().contains("ChatFormats."+ args[1])){
						p.sendMessage(Utils.Title(pl.langs.Node("ChatFormatNameDoesntExists")));
						return false;
					}else{

						pl.getConfig().set("ChatFormats."+ args[1], null);
						pl.saveConfig();

						// <NAME> in the language text is replaced with the removed format's name.
						p.sendMessage(Utils.Title(pl.langs.Node("RemoveChatFormat").replace("<NAME>", args[1])));
						return false;

					}

				}

				SendHelpPage(p);
				return false;
			}
			// Three or four arguments match no subcommand and only show help.
			if(args.length > 2 && args.length < 5){
				SendHelpPage(p);
				return false;
			}
			if(args.length == 5){

				if(args[0].equalsIgnoreCase("AddChatFormat")){

					// An existing name is refused, so a stored format is never overwritten here.
					if(pl.getConfig().contains("ChatFormats."+ args[1])){
						p.sendMessage(Utils.Title(pl.langs.Node("ChatFormatNameExists")));
						return false;
					}else{
						
						String ChatFormatName = args[1];
						String Permission = args[2];
						String ChatFormat = "'"+ args[3] +"'";
						
						String TabFormat = args[4];
						
						// A Permission of op or DEFAULT, in any case, is handled specially by the
						// Main tab list task; any other value is tested as a permission node.
						pl.getConfig().set("ChatFormats."+ ChatFormatName+".Permission", Permission);
						// The chat format is quoted first, then each <//> becomes a space, so a
						// multi-word format can arrive as one argument: &7<PLAYER><//>&f> is saved
						// as '&7<PLAYER> &f>'. Permission and TabFormat are stored as given.
						pl.getConfig().set("ChatFormats."+ ChatFormatName+".ChatFormat", ChatFormat.replaceAll("<//>", " "));
						pl.getConfig().set("ChatFormats."+ ChatFormatName+".TabFormat", TabFormat);
						
						pl.saveConfig();
						p.sendMessage(Utils.Title(pl.langs.Node("AddChatFormat").replace("<NAME>", args[1])));
						return false;
						
					}


				}

				SendHelpPage(p);
				return false;
			}
			if(args.length > 5){
				SendHelpPage(p);
				return false;
			}
		}

		return false;
	}
	/**
	 * Sends one line per subcommand between two header lines, each ending with its help text from
	 * the language nodes and passed through Utils.Colorate.
	 */
	public void SendHelpPage(Player p){

		p.sendMessage(Utils.Colorate("&8(---------------&5&lNetwork&7&lCore&8---------------)"));

		p.sendMessage(Utils.Colorate("&8(&5/Core &eSetLobby &8- &a" + pl.langs.Node("SetLobbyHelp")));

		p.sendMessage(Utils.Colorate("&8(&5/Core &eSetJoinMsg &8(&bJoinMsg&8) &8- &a" + pl.langs.Node("SetJoinMsgHelp")));

		p.sendMessage(Utils.Colorate("&8(&5/Core &eSetQuitMsg &8(&bQuitMsg&8) &8- &a" + pl.langs.Node("SetQuitMsgHelp")));

		p.sendMessage(Utils.Colorate("&8(&5/Core &eSetSpawnEntitys &8(&2True&b-&4False&8) &8- &a" + pl.langs.Node("SetSpawnEntitysHelp")));

		p.sendMessage(Utils.Colorate("&8(&5/Core &eSetPermanentSunWeather &8(&2True&b-&4False&8) &8- &a" + pl.langs.Node("SetPermanentSunWeatherHelp")));

		p.sendMessage(Utils.Colorate("&8(&5/Core &eSetPermanentDayTime &8(&2True&b-&4False&8) &8- &a" + pl.langs.Node("SetPermanentDayTimeHelp")));

		p.sendMessage(Utils.Colorate("&8(&5/Core &eSetTeleportOnVoid &8(&2True&b-&4False&8) &8- &a" + pl.langs.Node("SetTeleportOnVoidHelp")));



		p.sendMessage(Utils.Colorate("&8(&5/Core &eAddChatFormat &8(&bName&8) &8(&bPermission&8) (&bChatFormat&8) (&bTabFormat&8) - &a" + pl.langs.Node("AddChatFormatHelp")));

		p.sendMessage(Utils.Colorate("&8(&5/Core &eRemoveChatFormat &8(&bName&8) &8- &a" + pl.langs.Node("RemoveChatFormatHelp")));
		
		p.sendMessage(Utils.Colorate("&8(&5/Core &eReloadConfig &8- &a" + pl.langs.Node("ReloadConfigHelp")));
		

		p.sendMessage(Utils.Colorate("&8(---------------&5&lNetwork&7&lCore&8---------------)"));

	}

}
