/*
 * Stand-in for a Minecraft server, not a real one: it loads one plugin by its plugin.yml, starts
 * with the world "world", and lets a person act as players from its console, one action a line.
 * The tests drive it through the same public methods.
 */
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server {
	public static final String ACTIONS = String.join("\n",
			"Actions:",
			"  world NAME                    load another world",
			"  join NAME [op]                a player joins, optionally as operator",
			"  quit NAME                     the player quits",
			"  grant NAME NODE               grant the player a permission",
			"  cmd NAME|console COMMAND...   type a command, e.g. cmd Steve Core SetLobby",
			"  chat NAME MESSAGE...          the player chats",
			"  move NAME WORLD X Y Z         the player walks there",
			"  respawn NAME                  the player respawns",
			"  break NAME | place NAME       the player breaks or places a block",
			"  click NAME MATERIAL|air       the player right-clicks a block, or the air",
			"  hit NAME VICTIM               the player hits another",
			"  damage NAME AMOUNT            the player takes damage",
			"  food NAME LEVEL               the player's food level changes",
			"  pickup NAME | drop NAME       the player picks up or drops an item",
			"  spawn WORLD                   a creature spawns in the world",
			"  tick N                        advance N ticks",
			"  list                          list players and worlds",
			"  stop                          disable the plugin and end");

	public final Console console = new Console();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

	/** The console is an operator: it has every permission. */
	public class Console implements CommandSender {
		public final List<String> messages = new ArrayList<>();

		public void sendMessage(String message) {
			messages.add(message);
			print("[to console] " + message);
		}

		public boolean hasPermission(String node) { return true; }
	}

	public StandInServer(PrintStream out) {
		super(out);
		addWorld("world");
	}

	public World addWorld(String name) {
		World world = new World(name);
		worlds.put(name.toLowerCase(), world);
		print("World " + name + " loaded");
		return world;
	}

	/** Loads the plugin jar or classes folder by its plugin.yml, registers its commands and enables it. */
	public JavaPlugin load(File path) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, getClass().getClassLoader());
		Map<?, ?> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		Map<String, PluginCommand> declared = new LinkedHashMap<>();
		if (description.get("commands") instanceof Map)
			for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
				declared.put(String.valueOf(command), new PluginCommand(String.valueOf(command)));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
		plugin.init(this, name, loader, declared);
		for (PluginCommand command : declared.values())
			commands.put(command.getName().toLowerCase(), command);
		plugins.add(plugin);
		print("Enabling " + name);
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			logger.log(Level.SEVERE, "Error occurred while enabling " + name, e);
		}
		return plugin;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
		plugins.clear();
	}

	private <T extends Event> T fire(String what, T event) {
		getPluginManager().callEvent(event);
		print(what + (event.isCancelled() ? ": cancelled" : ": allowed"));
		return event;
	}

	public Player join(String name, boolean op) {
		Player p = new Player(this, name, op, worlds.values().iterator().next().getSpawnLocation());
		players.add(p);
		PlayerJoinEvent e = getPluginManager().callEvent(new PlayerJoinEvent(p, "\u00a7e" + name + " joined the game"));
		print("[join message] " + e.getJoinMessage());
		return p;
	}

	public void quit(Player p) {
		PlayerQuitEvent e = getPluginManager().callEvent(new PlayerQuitEvent(p, "\u00a7e" + p.getName() + " left the game"));
		players.remove(p);
		print("[quit message] " + e.getQuitMessage());
	}

	/** Runs a typed command: its first word is the label, the rest are the arguments. */
	public void command(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		// Bukkit also checks the permission that plugin.yml gives a command before running it;
		// here no permission is checked.
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		try {
			// The executor's return value is dropped, so false sends nothing, whereas Bukkit then
			// shows the command's usage from plugin.yml.
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			logger.log(Level.SEVERE, "Unhandled exception executing command '" + line + "'", e);
		}
	}

	/** Returns the chat line shown, or null when the chat was cancelled. */
	public String chat(Player p, String message) {
		// The event is fired on the caller's thread, though Bukkit usually fires it off the main
		// thread.
		AsyncPlayerChatEvent e = getPluginManager().callEvent(new AsyncPlayerChatEvent(p, message));
		if (e.isCancelled())
			return null;
		String line = String.format(e.getFormat(), p.getDisplayName(), message);
		print("[chat] " + line);
		return line;
	}

	public void move(Player p, World world, double x, double y, double z) {
		p.setLocation(new Location(world, x, y, z));
		print(p.getName() + " moved to " + p.getLocation());
		// The player has already moved when the event fires and a cancel is ignored, while a
		// cancelled move in Bukkit puts the player back.
		getPluginManager().callEvent(new PlayerMoveEvent(p));
	}

	public void respawn(Player p) {
		PlayerRespawnEvent e = getPluginManager().callEvent(new PlayerRespawnEvent(p, p.getWorld().getSpawnLocation()));
		p.setLocation(e.getRespawnLocation());
		print(p.getName() + " respawned at " + p.getLocation());
	}

	public BlockBreakEvent breakBlock(Player p) {
		return fire("break", new BlockBreakEvent(p, 1));
	}

	public BlockPlaceEvent place(Player p) {
		return fire("place", new BlockPlaceEvent(p));
	}

	/** A right click on a block of that material, or on the air when it is null. */
	public PlayerInteractEvent click(Player p, Material material) {
		return fire("click", material == null ? new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null)
				: new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, new Block(material)));
	}

	public EntityDamageEvent hit(Player attacker, Player victim) {
		return damaged(fire("hit", new EntityDamageByEntityEvent(attacker, victim, 1)));
	}

	public EntityDamageEvent damage(Player p, double amount) {
		return damaged(fire("damage", new EntityDamageEvent(p, amount)));
	}

	private EntityDamageEvent damaged(EntityDamageEvent e) {
		// The damage is printed even for a cancelled event, where Bukkit would deal none.
		print("damage dealt: " + e.getDamage());
		return e;
	}

	public FoodLevelChangeEvent food(Player p, int level) {
		FoodLevelChangeEvent e = fire("food", new FoodLevelChangeEvent(p, level));
		// The level is printed even when the event was cancelled, while Bukkit then leaves the
		// food level unchanged.
		print("food level: " + e.getFoodLevel());
		return e;
	}

	public PlayerPickupItemEvent pickup(Player p) {
		return fire("pickup", new PlayerPickupItemEvent(p));
	}

	public PlayerDropItemEvent drop(Player p) {
		return fire("drop", new PlayerDropItemEvent(p));
	}

	public CreatureSpawnEvent spawn(World world) {
		CreatureSpawnEvent e = fire("spawn", new CreatureSpawnEvent(world.getSpawnLocation(), new Entity()));
		print("creature removed: " + e.getEntity().isRemoved());
		return e;
	}

	public void tick(int ticks) {
		// Only the scheduler advances here; world time stays as set, while Bukkit's worlds
		// normally move their time on each tick.
		for (int i = 0; i < ticks; i++)
			getScheduler().tick();
	}

	public void list() {
		for (Player p : players)
			print("player " + p.getName() + (p.isOp() ? " (op)" : "") + " at " + p.getLocation() + ", list name " + p.getPlayerListName());
		for (World w : worlds.values())
			print("world " + w);
	}

	private Player player(String name) {
		Player p = getPlayer(name);
		if (p == null)
			throw new IllegalArgumentException("No player " + name);
		return p;
	}

	private World world(String name) {
		World w = getWorld(name);
		if (w == null)
			throw new IllegalArgumentException("No world " + name);
		return w;
	}

	/** Runs one console action; false for stop. */
	public boolean run(String line) {
		String[] w = line.trim().split(" +");
		String rest = w.length > 2 ? line.trim().split(" +", 3)[2] : "";
		switch (w[0].toLowerCase()) {
		case "": return true;
		case "stop": return false;
		case "world": addWorld(w[1]); break;
		case "join": join(w[1], w.length > 2 && w[2].equalsIgnoreCase("op")); break;
		case "quit": quit(player(w[1])); break;
		case "grant": player(w[1]).grant(w[2]); print("granted " + w[2] + " to " + w[1]); break;
		case "cmd": command(w[1].equalsIgnoreCase("console") ? console : player(w[1]), rest); break;
		case "chat": chat(player(w[1]), rest); break;
		case "move": move(player(w[1]), world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])); break;
		case "respawn": respawn(player(w[1])); break;
		case "break": breakBlock(player(w[1])); break;
		case "place": place(player(w[1])); break;
		case "click": click(player(w[1]), w[2].equalsIgnoreCase("air") ? null : Material.valueOf(w[2].toUpperCase())); break;
		case "hit": hit(player(w[1]), player(w[2])); break;
		case "damage": damage(player(w[1]), Double.parseDouble(w[2])); break;
		case "food": food(player(w[1]), Integer.parseInt(w[2])); break;
		case "pickup": pickup(player(w[1])); break;
		case "drop": drop(player(w[1])); break;
		case "spawn": spawn(world(w[1])); break;
		case "tick": tick(Integer.parseInt(w[1])); print("advanced " + w[1] + " ticks"); break;
		case "list": list(); break;
		default: print(ACTIONS);
		}
		return true;
	}

	/** Usage: java -jar stubs.jar PLUGIN_JAR_OR_CLASSES, then one action a line on standard input. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		server.load(new File(args[0]));
		server.print(ACTIONS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!server.run(line))
					break;
			} catch (RuntimeException e) {
				server.print("Cannot do that: " + e);
			}
		}
		server.stop();
	}
}
