/*
 * Shared helpers for the plugin: colour-code translation, a message prefix, conversion of a
 * Location to and from a comma-separated string, writing the default chat formats into the config,
 * and copying a stream to a file. The location string uses the same six-field order in both
 * directions, so a value written by getLocationString can be read back by getLocation.
 */
package com.IxtaRex.NetworkCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;

public class Utils {
	public static String Title(String msg){
		// Prepends the plugin tag before colouring, so & codes in msg are translated too.
		return Colorate("&8[&5&lNetwork&7&lCore&8] &b" + msg);
	}
	
	public static String Colorate(String msg){
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	/*
	 * getLocationString(): Returns the Location as a String
	 * Structure: World,X,Y,Z,Yaw,Pitch
	 */
	public static String getLocationString(Location loc) {
		// For example, world,0.5,64.0,-3.5,90.0,0.0 holds the world name, then x, y, z, yaw and
		// pitch.
		return loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + ","
				+ loc.getZ() + "," + loc.getYaw() + "," + loc.getPitch();
	}
	
	/*
	 * getLocation(): Returns the String Location as a Location
	 * Structure: World,X,Y,Z,Yaw,Pitch
	 */
	public static Location getLocation(String loc) {
		// Fields past the sixth are ignored; fewer than six, or a field that is not a number,
		// throws and is caught below.
		String[] arr = loc.split(",");
		World w;
		double x, y, z;
		float yaw, pitch;
		try {
			w = Main.getMain().getServer().getWorld(arr[0]);
			x = Double.parseDouble(arr[1]);
			y = Double.parseDouble(arr[2]);
			z = Double.parseDouble(arr[3]);
			yaw = Float.parseFloat(arr[4]);
			pitch = Float.parseFloat(arr[5]);
		} catch (Exception e) {
			// On any parse failure, the bad string is logged and null is returned instead of a
			// Location.
			Main.getMain().getLogger().severe("An error occurred on the Location String " + loc);
			return null;
		}
		Location location = new Location(w, x, y, z);
		location.setYaw(yaw);
		location.setPitch(pitch);
		return location;
	}
	
	public static void SetDefaultChatFormats(){
		Main pl = Main.getMain();
		
		// Owner uses OP and Member uses DEFAULT, the two special values onChat checks; values are
		// quoted because onChat strips the single quotes. Existing keys are overwritten, then
		// saved.
		pl.getConfig().set("ChatFormats.Owner.Permission", "OP");
		pl.getConfig().set("ChatFormats.Owner.ChatFormat", "'&8<[&5Owner&8]&5<PLAYER>&8> &f'");
		pl.getConfig().set("ChatFormats.Owner.TabFormat", "'&5<PLAYER>'");
		
		pl.getConfig().set("ChatFormats.Admin.Permission", "ChatFormat.Admin");
		pl.getConfig().set("ChatFormats.Admin.ChatFormat", "'&8<[&4Admin&8]&4<PLAYER>&8> &f'");
		pl.getConfig().set("ChatFormats.Admin.TabFormat", "'&4<PLAYER>'");
		
		pl.getConfig().set("ChatFormats.Moderator.Permission", "ChatFormat.Moderator");
		pl.getConfig().set("ChatFormats.Moderator.ChatFormat", "'&8<[&9Mod&8]&9<PLAYER>&8> &f'");
		pl.getConfig().set("ChatFormats.Moderator.TabFormat", "'&9<PLAYER>'");
		
		pl.getConfig().set("ChatFormats.Donator.Permission", "ChatFormat.Donator");
		pl.getConfig().set("ChatFormats.Donator.ChatFormat", "'&8<[&6Donator&8]&6<PLAYER>&8> &f'");
		pl.getConfig().set("ChatFormats.Donator.TabFormat", "'&6<PLAYER>'");
		
		pl.getConfig().set("ChatFormats.Member.Permission", "DEFAULT");
		pl.getConfig().set("ChatFormats.Member.ChatFormat", "'&8<[&2Member&8]&2<PLAYER>&8> &f'");
		pl.getConfig().set("ChatFormats.Member.TabFormat", "'&f<PLAYER>'");
		pl.saveConfig();
	}
	
	public static void copy(InputStream in, File file) {
	    try {
	        OutputStream out = new FileOutputStream(file);
	        byte[] buf = new byte[1024];
	        int len;
	        // The input is read in 1024-byte chunks until read returns no more bytes, and only the
	        // bytes actually read are written.
	        while((len=in.read(buf))>0){
	            out.write(buf,0,len);
	        }
	        out.close();
	        in.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
}
