/*
 * Plugin entry point that wires everything up on enable. It builds the listeners and Langs, makes
 * the language folder, and on first run writes the default config and chat formats. It then
 * creates and loads the language files, registers listeners and the Core command, and starts two
 * repeating sync tasks. The static instance lets Utils reach the config and server through
 * getMain, and is cleared on disable. The order matters: the folder must exist before language
 * files are copied, and the config must be loaded before loadLang reads Language.
 */
package com.IxtaRex.NetworkCore;

import com.IxtaRex.NetworkCore.Cmds.AddChatFormatArg;
import com.IxtaRex.NetworkCore.Cmds.AddWorldArg;
import com.IxtaRex.NetworkCore.Cmds.CommandHandler;
import com.IxtaRex.NetworkCore.Cmds.CoreCmd;
import com.IxtaRex.NetworkCore.Cmds.ReloadConfigArg;
import com.IxtaRex.NetworkCore.Cmds.RemoveChatFormatArg;
import com.IxtaRex.NetworkCore.Cmds.RemoveWorldArg;
import com.IxtaRex.NetworkCore.Cmds.SetLobbyArg;
import com.IxtaRex.NetworkCore.Cmds.SetNodeArg;
import com.IxtaRex.NetworkCore.Cmds.TpLobbyArg;
import com.IxtaRex.NetworkCore.Listeners.EntityEvents;
import com.IxtaRex.NetworkCore.Listeners.PlayerEvents;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    /**
     * Set before anything else in onEnable because Utils helpers, including SetDefaultChatFormats,
     * reach the plugin through getMain.
     */
    public static Main instance;
    PlayerEvents PE;
    EntityEvents EE;
    CommandHandler CH;
    public Langs langs;
    /**
     * Ids returned by the scheduler for the two repeating tasks; they stay 0 until the tasks are
     * started.
     */
    int timetask = 0;
    int chatformattask = 0;
    @Override
    public void onEnable() {
        instance = this;
        PE = new PlayerEvents(this);
        EE = new EntityEvents(this);
        langs = new Langs(this);
        getLogger().info("Loading Data...");
        LoadFiles();
        // The existence check runs before any config is saved, so defaults and the default chat
        // formats are written only on the first run and later edits to ChatFormats are kept.
        File config = new File("plugins/NetworkCore/config.yml");
        if(!config.exists()){
            getConfig().options().copyDefaults(true);
            saveConfig();
            // Runs after saveConfig so the copied defaults are on disk, and adds the five default
            // formats on top of them.
            Utils.SetDefaultChatFormats();
        }
        langs.CreateDefaultLangs();
        langs.loadLang();
        registerAll();
        registerCmds();
        StartChatFormatTask();
        StartTimeTask();
        getLogger().info("Load Complete !!");
    }
    @Override
    public void onDisable() {
        getLogger().info("Saving Data...");
        getLogger().info("Data Saved !");
        instance = null;

    }
    public void registerCmds(){
        // Each sub-command object is registered on the handler under a name, and the handler
        // becomes the executor of the Core command declared for the plugin.
        CommandHandler CH = new CommandHandler();
        CH.register("Core", new CoreCmd());
        CH.register("SetNodeArg",new SetNodeArg());
        CH.register("SetLobbyArg",new SetLobbyArg());
        CH.register("TpLobbyArg",new TpLobbyArg());
        CH.register("ReloadConfigArg",new ReloadConfigArg());
        CH.register("RemoveChatFormatArg",new RemoveChatFormatArg());
        CH.register("AddChatFormatArg",new AddChatFormatArg());
        CH.register("AddWorldArg",new AddWorldArg());
        CH.register("RemoveWorldArg",new RemoveWorldArg());
        getCommand("Core").setExecutor(CH);
    }
    public void registerAll(){
        // Both listener objects are registered with this plugin as owner.
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(PE, this);
        pm.registerEvents(EE,this);
        getCommand("Core").setExecutor(CH);
    }
    public void LoadFiles(){
        File langs = new File("plugins/NetworkCore/Langs");
        if(!langs.exists()){
            langs.mkdirs();
        }
    }
    public static Main getMain(){
        return instance;
    }
    /**
     * Every 100 ticks, after a first delay of 100, each player in a protected world gets a
     * tab-list name from ChatFormats. The priority is an OP format for operators, then the first
     * format whose permission node the player holds, then the DEFAULT format, then a plain white
     * display name. Players in other worlds are left unchanged.
     */
    public void StartChatFormatTask(){
        chatformattask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                for(Player p: getServer().getOnlinePlayers()){
                    if(Utils.IsInAProtectedWorld(p)){
                        boolean foundop = false;
                        boolean foundperm = false;
                        boolean founddefault = false;
                        // Permission "OP" is matched case-insensitively, and the first matching
                        // key in config order wins.
                        for(String s : getConfig().getConfigurationSection("ChatFormats").getKeys(false)){
                            if(getConfig().getString("ChatFormats."+s+".Permission").equalsIgnoreCase("op")&&p.isOp()){
                                String name = getConfig().getString("ChatFormats."+s+".TabFormat").replaceAll("'","");
                                // The stored TabFormat is stripped of quotes and <PLAYER> is
                                // replaced, e.g. "'&5<PLAYER>'" for Steve becomes "&5Steve" before
                                // coloring.
                                p.setPlayerListName(Utils.Colorate(name.replaceAll("<PLAYER>",p.getDisplayName())));
                                foundop = true;
                                break;
                            }
                        }
                        if(!foundop){
                            for(String s : getConfig().getConfigurationSection("ChatFormats").getKeys(false)){
                                // OP and DEFAULT are markers, not permission nodes, so they are
                                // skipped in the permission pass.
                                if(getConfig().getString("ChatFormats."+s+".Permission").equalsIgnoreCase("OP")||getConfig().getString("ChatFormats."+s+".Permission").equalsIgnoreCase("DEFAULT"))continue;
                                if(p.hasPermission(getConfig().getString("ChatFormats."+s+".Permission"))){
                                    String name = getConfig().getString("ChatFormats."+s+".TabFormat").replaceAll("'","");
                                    p.setPlayerListName(Utils.Colorate(name.replaceAll("<PLAYER>",p.getDisplayName())));
                                    foundperm = true;
                                    break;
                                }
                            }
                            if(!foundop&&!foundperm){
                                for(String s : getConfig().getConfigurationSection("ChatFormats").getKeys(false)){
                                    if(getConfig().getString("ChatFormats."+s+".Permission").equalsIgnoreCase("DEFAULT")){
                                        String name = getConfig().getString("ChatFormats."+s+".TabFormat").replaceAll("'","");
                                        p.setPlayerListName(Utils.Colorate(name.replaceAll("<PLAYER>",p.getDisplayName())));
                                        founddefault = true;
                                        break;
                                    }
                                }
                                if(!foundop&&!foundperm&&!founddefault){
                                    // Reached only when no format matched at all, e.g. when there
                                    // is no DEFAULT entry.
                                    p.setPlayerListName(Utils.Colorate("&f"+p.getDisplayName()));
                                }
                            }
                        }
                    }

                }
            }
        },100,100);

    }
    /**
     * Every 40 ticks, after a first delay of 40, the lobby world and each loaded world in
     * OtherProtectedWorlds is held at time 6000 (midday) and at clear weather, according to the
     * two config flags.
     */
    public void StartTimeTask(){
        timetask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                if(getConfig().getBoolean("PermanentDayTime")){
                    // The Lobby string is parsed again on each run, so a malformed value logs a
                    // severe error every 40 ticks; a null result or unloaded world is skipped.
                    Location loc = Utils.getLocation(getConfig().getString("Lobby"));
                    if(loc != null && loc.getWorld() != null)
                        loc.getWorld().setTime(6000L);
                    // Names that do not resolve to a loaded world are skipped rather than failing
                    // the task.
                    for(String s : getConfig().getStringList("OtherProtectedWorlds")){
                        if(getServer().getWorld(s) != null)
                            getServer().getWorld(s).setTime(6000L);
                    }
                }
                if(getConfig().getBoolean("PermanentSunWeather")){
                    Location lobby = Utils.getLocation(getConfig().getString("Lobby"));
                    World w = lobby == null ? null : lobby.getWorld();
                    if(w != null){
                        w.setStorm(false);
                        w.setThundering(false);
                    }
                    for(String s : getConfig().getStringList("OtherProtectedWorlds")){
                        if(getServer().getWorld(s) != null){
                            getServer().getWorld(s).setStorm(false);
                            getServer().getWorld(s).setThundering(false);
                        }
                    }
                }
            }
        },40,40);
    }
}
