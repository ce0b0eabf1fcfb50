/*
 * Loads the messages for the configured language into a map and serves them by key to the command
 * handler. CreateDefaultLangs writes the bundled English.yml and Spanish.yml into
 * plugins/NetworkCore/Langs when they are absent. loadLang then reads the file named by the config
 * key Language, which is why Main calls the two in that order. Node returns the stored text, or
 * for an unknown key logs an error and returns a fixed error message.
 */
package com.IxtaRex.NetworkCore;

import java.io.File;
import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;

public class Langs {

	private Main pl;

	public Langs(Main instance){
		pl = instance;
	}

	/**
	 * Keyed by node name and filled only by loadLang, so Node finds nothing until loadLang has
	 * run; a later load overwrites entries with the same key.
	 */
	HashMap<String, String> LangNodes = new HashMap<String, String>();

	public void loadLang() {

		// Language Spanish resolves to plugins/NetworkCore/Langs/Spanish.yml.
		File f = new File("plugins/NetworkCore/Langs/"+ pl.getConfig().getString("Language") +".yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(f);

		// Every value has all single quotes stripped before Utils.Colorate, so a stored 'Lobby
		// set' becomes Lobby set.
		LangNodes.put("SetLobby", Utils.Colorate(c.getString("SetLobby").replaceAll("'", "")));
		LangNodes.put("SetJoinMsg", Utils.Colorate(c.getString("SetJoinMsg").replaceAll("'", "")));
		LangNodes.put("SetQuitMsg", Utils.Colorate(c.getString("SetQuitMsg").replaceAll("'", "")));
		LangNodes.put("SetSpawnEntitys", Utils.Colorate(c.getString("SetSpawnEntitys").replaceAll("'", "")));
		LangNodes.put("SetPermanentSunWeather", Utils.Colorate(c.getString("SetPermanentSunWeather").replaceAll("'", "")));
		LangNodes.put("SetPermanentDayTime", Utils.Colorate(c.getString("SetPermanentDayTime").replaceAll("'", "")));
		LangNodes.put("SetTeleportOnVoid", Utils.Colorate(c.getString("SetTeleportOnVoid").replaceAll("'", "")));
		LangNodes.put("AddChatFormat", Utils.Colorate(c.getString("AddChatFormat").replaceAll("'", "")));
		LangNodes.put("RemoveChatFormat", Utils.Colorate(c.getString("RemoveChatFormat").replaceAll("'", "")));
		LangNodes.put("ReloadConfig", Utils.Colorate(c.getString("ReloadConfig").replaceAll("'", "")));
		LangNodes.put("SetLobbyHelp", Utils.Colorate(c.getString("SetLobbyHelp").replaceAll("'", "")));
		LangNodes.put("SetJoinMsgHelp", Utils.Colorate(c.getString("SetJoinMsgHelp").replaceAll("'", "")));
		LangNodes.put("SetQuitMsgHelp", Utils.Colorate(c.getString("SetQuitMsgHelp").replaceAll("'", "")));
		LangNodes.put("SetSpawnEntitysHelp", Utils.Colorate(c.getString("SetSpawnEntitysHelp").replaceAll("'", "")));
		LangNodes.put("SetPermanentSunWeatherHelp", Utils.Colorate(c.getString("SetPermanentSunWeatherHelp").replaceAll("'", "")));
		LangNodes.put("SetPermanentDayTimeHelp", Utils.Colorate(c.getString("SetPermanentDayTimeHelp").replaceAll("'", "")));
		LangNodes.put("SetTeleportOnVoidHelp", Utils.Colorate(c.getString("SetTeleportOnVoidHelp").replaceAll("'", "")));
		LangNodes.put("AddChatFormatHelp", Utils.Colorate(c.getString("AddChatFormatHelp").replaceAll("'", "")));
		LangNodes.put("RemoveChatFormatHelp", Utils.Colorate(c.getString("RemoveChatFormatHelp").replaceAll("'", "")));
		LangNodes.put("ReloadConfigHelp", Utils.Colorate(c.getString("ReloadConfigHelp").replaceAll("'", "")));
		LangNodes.put("NoPermission", Utils.Colorate(c.getString("NoPermission").replaceAll("'", "")));
		LangNodes.put("ChatFormatNameExists", Utils.Colorate(c.getString("ChatFormatNameExists").replaceAll("'", "")));
		LangNodes.put("ChatFormatNameDoesntExists", Utils.Colorate(c.getString("ChatFormatNameDoesntExists").replaceAll("'", "")));


	}
	public void CreateDefaultLangs(){


		File EnglishF = new File("plugins/NetworkCore/Langs/English.yml");

		// An existing file is left alone, so edits to a shipped language survive restarts. A
		// failure in createNewFile is ignored, and the copy from the plugin jar resource still
		// runs.
		if(!EnglishF.exists()){
			try{
				EnglishF.createNewFile();
			}catch(Exception e){}
			Utils.copy(pl.getResource("English.yml"), EnglishF);
		}
		
		
		File SpanishF = new File("plugins/NetworkCore/Langs/Spanish.yml");

		if(!SpanishF.exists()){
			try{
				SpanishF.createNewFile();
			}catch(Exception e){}
			Utils.copy(pl.getResource("Spanish.yml"), SpanishF);
		}
		

	}
	public String Node(String node){

		String s = LangNodes.get(node);

		// A missing node does not throw: the caller gets the error text, and the log names the
		// node.
		if(s == null){

			pl.getLogger().severe("The Language Node "+ node +" Doesnt exists ! its necesarry to put it back !");
			return Utils.Title("&4&lAn Error has ocurred, Contact an Admin right now.");
		}else{
			return s;
		}

	}

}
