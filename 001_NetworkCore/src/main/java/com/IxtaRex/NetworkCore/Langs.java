/*
 * Loads the plugin's player-facing messages from a YAML file picked by the config key Language,
 * translates their color codes and serves them by key. CreateDefaultLangs has to run before
 * loadLang so the bundled English and Spanish files exist on disk. loadLang fills the shared
 * LangNodes map, and Node reads from it. A key that was never loaded gets logged and replaced by a
 * generic titled error.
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
     * Maps each message key to its colored text; keys are the YAML paths read in loadLang, so
     * "TpLobby.PlayerTpToLobby" is the nested path PlayerTpToLobby under TpLobby.
     */
    HashMap<String,String> LangNodes = new HashMap<>();
    public void loadLang(){
        // The path is relative to the server's working directory, e.g. Language: Spanish gives
        // plugins/NetworkCore/Langs/Spanish.yml; the config must be loaded first because the file
        // name comes from it.
        File f = new File("plugins/NetworkCore/Langs/"+pl.getConfig().getString("Language")+".yml");
        YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
        // Every key listed here must be present in the file: a missing one gives null from
        // getString, the replaceAll call then throws, and the keys after it are not loaded. Single
        // quotes are stripped before color translation, so "'&aDone'" becomes a green "Done".
        LangNodes.put("SetLobby", Utils.Colorate(c.getString("SetLobby").replaceAll("'","")));
        LangNodes.put("TpLobby.PlayerTpToLobby",Utils.Colorate(c.getString("TpLobby.PlayerTpToLobby").replaceAll("'","")));
        LangNodes.put("TpLobby.ITpToLobby",Utils.Colorate(c.getString("TpLobby.ITpToLobby").replaceAll("'","")));
        LangNodes.put("TpLobby.ITpHimToLobby",Utils.Colorate(c.getString("TpLobby.ITpHimToLobby").replaceAll("'","")));
        LangNodes.put("SetNode",Utils.Colorate(c.getString("SetNode").replaceAll("'","")));
        LangNodes.put("SetNodeWrong",Utils.Colorate(c.getString("SetNodeWrong").replaceAll("'","")));
        LangNodes.put("AddWorld",Utils.Colorate(c.getString("AddWorld").replaceAll("'","")));
        LangNodes.put("RemoveWorld",Utils.Colorate(c.getString("RemoveWorld").replaceAll("'","")));
        LangNodes.put("AddChatFormat",Utils.Colorate(c.getString("AddChatFormat").replaceAll("'","")));
        LangNodes.put("RemoveChatFormat",Utils.Colorate(c.getString("RemoveChatFormat").replaceAll("'","")));
        LangNodes.put("ReloadConfig",Utils.Colorate(c.getString("ReloadConfig").replaceAll("'","")));
        LangNodes.put("SetLobbyHelp",Utils.Colorate(c.getString("SetLobbyHelp").replaceAll("'","")));
        LangNodes.put("TpLobbyHelp",Utils.Colorate(c.getString("TpLobbyHelp").replaceAll("'","")));
        LangNodes.put("SetNodeHelp",Utils.Colorate(c.getString("SetNodeHelp").replaceAll("'","")));
        LangNodes.put("AddWorldHelp",Utils.Colorate(c.getString("AddWorldHelp").replaceAll("'","")));
        LangNodes.put("RemoveWorldHelp",Utils.Colorate(c.getString("RemoveWorldHelp").replaceAll("'","")));
        LangNodes.put("AddChatFormatHelp",Utils.Colorate(c.getString("AddChatFormatHelp").replaceAll("'","")));
        LangNodes.put("RemoveChatFormatHelp",Utils.Colorate(c.getString("RemoveChatFormatHelp").replaceAll("'","")));
        LangNodes.put("ReloadConfigHelp",Utils.Colorate(c.getString("ReloadConfigHelp").replaceAll("'","")));
        LangNodes.put("NoPermission",Utils.Colorate(c.getString("NoPermission").replaceAll("'","")));
        LangNodes.put("ChatFormatNameExists",Utils.Colorate(c.getString("ChatFormatNameExists").replaceAll("'","")));
        LangNodes.put("ChatFormatNameDoesntExists",Utils.Colorate(c.getString("ChatFormatNameDoesntExists").replaceAll("'","")));
        LangNodes.put("WorldExists",Utils.Colorate(c.getString("WorldExists").replaceAll("'","")));
        LangNodes.put("WorldDoesntExists",Utils.Colorate(c.getString("WorldDoesntExists").replaceAll("'","")));
        LangNodes.put("NodeDoesntExists",Utils.Colorate(c.getString("NodeDoesntExists").replaceAll("'","")));
        LangNodes.put("NodeOnlyAcceptsTrueOrFalse",Utils.Colorate(c.getString("NodeOnlyAcceptsTrueOrFalse").replaceAll("'","")));
        LangNodes.put("LobbyWorldDoesntExists",Utils.Colorate(c.getString("LobbyWorldDoesntExists").replaceAll("'","")));
        LangNodes.put("PlayerDoesntExists",Utils.Colorate(c.getString("PlayerDoesntExists").replaceAll("'","")));
    }
    /**
     * Writes each bundled language file only when it is absent, so edited files survive restarts;
     * the Langs directory must already exist, which Main.LoadFiles ensures before this is called.
     */
    public void CreateDefaultLangs(){
        File EnglishF = new File("plugins/NetworkCore/Langs/English.yml");
        if(!EnglishF.exists())
        {
            // A failure here is ignored; copy opens the file with a FileOutputStream, which
            // creates it as well.
            try{EnglishF.createNewFile();}catch(Exception e){}
            Utils.copy(pl.getResource("English.yml"),EnglishF);
        }
        File SpanishF = new File("plugins/NetworkCore/Langs/Spanish.yml");
        if(!SpanishF.exists())
        {
            try{SpanishF.createNewFile();}catch(Exception e){}
            Utils.copy(pl.getResource("Spanish.yml"),SpanishF);
        }
    }
    /**
     * Returns the loaded message for the key; for an unknown key it logs the key at severe level
     * and returns a titled red error rather than null, so callers can always send the result.
     */
    public String Node(String node){
        String s = LangNodes.get(node);
        if(s == null){
            pl.getLogger().severe("The Language Node "+node+" Doesnt exists ! its necesarry to put it back !");
            return Utils.Title("&4&lAn Error has ocurred, Contact an Admin right now.");
        }
        return s;
    }
}
