/*
 * Entry point of the Bukkit plugin. onEnable builds and registers the listeners and command
 * executor, prepares the Langs directory, default config and language files, and starts two
 * repeating sync tasks. One task rewrites each online player's tab list name from the ChatFormats
 * section; the other keeps the lobby world at midday and clear weather when those toggles are on.
 * The static instance is set on enable and cleared on disable.
 */
package com.IxtaRex.NetworkCore;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main instance;
	PlayerEvents PE;
	EntityEvents EE;
	Commands Cmds;
	Langs langs;

	/**
	 * Hold the task IDs returned by the scheduler; both are 0 until the tasks start.
	 */
	int timetask = 0;
	int chatformattask = 0;

	@Override
	public void onEnable() {

		instance = this;

		PE = new PlayerEvents(this);
		EE = new EntityEvents(this);
		Cmds = new Commands(this);
		langs = new Langs(this);

		getLogger().info("Loading Data...");
		registerAll();

		// Creates the Langs directory before CreateDefaultLangs makes files inside it.
		LoadFiles();

		// Both tasks start after a delay, so their first run comes after the default config below
		// is written.
		StartChatFormatTask();
		StartTimeTask();

		File config = new File("plugins/NetworkCore/config.yml");

		if(!config.exists()){
			getConfig().options().copyDefaults(true);
			saveConfig();
			Utils.SetDefaultChatFormats();
		}

		langs.CreateDefaultLangs();
		langs.loadLang();

		getLogger().info("Load Complete !!");
	}

	@Override
	public void onDisable() {


		getLogger().info("Saving Data...");




		getLogger().info("Data Saved !");
		instance = null;
	}

	public void registerAll(){

		PluginManager pm = getServer().getPluginManager();


		pm.registerEvents(PE, this);
		pm.registerEvents(EE, this);

		getCommand("Core").setExecutor(Cmds);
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



	public void StartChatFormatTask(){

		// Runs on the main thread every 100 ticks, five seconds at 20 ticks per second.
		chatformattask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			
			@Override
			public void run() {

				for(Player p : getServer().getOnlinePlayers()){

					// Three passes pick the tab format, and within each pass the first match in
					// key order wins. Entries with permission op apply to operators; next come
					// other non-DEFAULT permissions the player holds, then DEFAULT entries; with
					// no match, the display name is shown in white. A TabFormat of &c[Admin]
					// <PLAYER> for Steve becomes &c[Admin] Steve.
					boolean foundop = false;
					boolean foundperm = false;
					boolean founddefault = false;


					for(String s : getConfig().getConfigurationSection("ChatFormats").getKeys(false)){
						
						if(getConfig().getString("ChatFormats."+ s +".Permission").equalsIgnoreCase("op")){
							if(p.isOp()){
								String name = getConfig().getString("ChatFormats."+ s +".TabFormat").replaceAll("'", "");
								p.setPlayerListName(Utils.Colorate(name.replaceAll("<PLAYER>", p.getDisplayName())));
								
								foundop = true;
								break;
							}
						}

					}if(!foundop){
						for(String s : getConfig().getConfigurationSection("ChatFormats").getKeys(false)){
							
							if(!getConfig().getString("ChatFormats."+ s +".Permission").equalsIgnoreCase("OP") && !getConfig().getString("ChatFormats."+ s +".Permission").equalsIgnoreCase("DEFAULT")){
								if(p.hasPermission(getConfig().getString("ChatFormats."+ s +".Permission"))){
									String name = getConfig().getString("ChatFormats."+ s +".TabFormat").replaceAll("'", "");
									p.setPlayerListName(Utils.Colorate(name.replaceAll("<PLAYER>", p.getDisplayName())));
									
									foundperm = true;
									break;
								}
							}else{
								continue;
							}

						}if(!foundop && !foundperm){
							for(String s : getConfig().getConfigurationSection("ChatFormats").getKeys(false)){
								
								if(getConfig().getString("ChatFormats."+ s +".Permission").equalsIgnoreCase("DEFAULT")){
									
									String name = getConfig().getString("ChatFormats."+ s +".TabFormat").replaceAll("'", "");
									p.setPlayerListName(Utils.Colorate(name.replaceAll("<PLAYER>", p.getDisplayName())));
									founddefault = true;
									break;
								}else{
									continue;
								}

							}
						}

					}if(!foundop && !foundperm && !founddefault){

						p.setPlayerListName(Utils.Colorate("&f"+ p.getDisplayName()));

					}

				}

			}

		}, 100, 100);

	}
	public void StartTimeTask(){

		timetask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){

			@Override
			public void run() {

				if(getConfig().getBoolean("PermanentDayTime")){


					try{
						Location loc = Utils.getLocation(getConfig().getString("Lobby"));
						// 6000 is midday on the Minecraft day clock; if the lobby cannot be
						// resolved, the exception is swallowed and the task keeps running.
						loc.getWorld().setTime(6000);
					}catch(Exception e){}

				}
				if(getConfig().getBoolean("PermanentSunWeather")){

					// As above, a lobby world that cannot be resolved is skipped.
					try{
						World w = Utils.getLocation(getConfig().getString("Lobby")).getWorld();

						w.setStorm(false);
						w.setThundering(false);
					}catch(Exception e){}

				}

			}

		}, 40, 40);

	}

}
