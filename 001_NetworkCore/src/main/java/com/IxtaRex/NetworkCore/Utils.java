/*
 * Static helpers used across the plugin. They translate color codes, add the NetworkCore chat
 * prefix, and convert Locations to and from the comma strings kept in config. Others write the
 * default chat formats, copy bundled resources to disk, detect door-like blocks, and check whether
 * a player stands in a protected world. Several helpers go through Main.getMain, so they only work
 * while the plugin is enabled.
 */
package com.IxtaRex.NetworkCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Utils {
    /**
     * Prefixes the plugin tag, e.g. Title("Hi") colors "&8[&5&lNetwork&7&lCore&8] &bHi".
     */
    public static String Title(String msg){
        return Colorate("&8[&5&lNetwork&7&lCore&8] &b"+msg);
    }
    /**
     * Only '&' followed by a valid color or format code is turned into a section-sign code; other
     * ampersands stay as they are.
     */
    public static String Colorate(String msg){
        return ChatColor.translateAlternateColorCodes('&',msg);
    }
    /**
     * Produces six comma-separated fields, world,x,y,z,yaw,pitch, the layout getLocation reads
     * back, e.g. "world,0.5,64.0,-3.5,90.0,0.0"; the location's world must be non-null.
     */
    public static String getLocationString(Location loc){
        return loc.getWorld().getName()+","+loc.getX()+","+loc.getY()+","+loc.getZ()+","+loc.getYaw()+","+loc.getPitch();
    }
    /**
     * With fewer than six fields, or a non-numeric field, the parse throws inside the try, the
     * string is logged and null is returned; fields after the sixth are ignored.
     */
    public static Location getLocation(String loc){
        String[] arr = loc.split(",");
        World w;
        double x;
        double y;
        double z;
        float yaw;
        float pitch;
        try{
             // An unknown world name does not throw: getWorld gives null and the Location is built
             // with a null world, which is why callers check getWorld() as well as null.
             w = Main.getMain().getServer().getWorld(arr[0]);
             x = Double.parseDouble(arr[1]);
             y = Double.parseDouble(arr[2]);
             z = Double.parseDouble(arr[3]);
             yaw = Float.parseFloat(arr[4]);
             pitch = Float.parseFloat(arr[5]);
        }catch (Exception e){
            Main.getMain().getLogger().severe("An error occurred on the Location String "+loc);
            return null;
        }
        Location location = new Location(w,x,y,z);
        // The four-argument constructor leaves yaw and pitch at 0, so they are set afterwards.
        location.setYaw(yaw);
        location.setPitch(pitch);
        return location;
    }
    /**
     * Writes five formats keyed by rank: one with the OP marker, three with permission nodes, and
     * one DEFAULT. Values are wrapped in single quotes, which the readers strip, and the config is
     * saved at the end.
     */
    public static void SetDefaultChatFormats(){
        Main pl = Main.getMain();
        pl.getConfig().set("ChatFormats.Owner.Permission","OP");
        pl.getConfig().set("ChatFormats.Owner.ChatFormat","'&8<[&5Owner&8]&5<PLAYER>&8> &f'");
        pl.getConfig().set("ChatFormats.Owner.TabFormat","'&5<PLAYER>'");

        pl.getConfig().set("ChatFormats.Admin.Permission","ChatFormat.Admin");
        pl.getConfig().set("ChatFormats.Admin.ChatFormat","'&8<[&4Admin&8]&4<PLAYER>&8> &f'");
        pl.getConfig().set("ChatFormats.Admin.TabFormat","'&4<PLAYER>'");

        pl.getConfig().set("ChatFormats.Moderator.Permission","ChatFormat.Moderator");
        pl.getConfig().set("ChatFormats.Moderator.ChatFormat","'&8<[&9Mod&8]&9<PLAYER>&8> &f'");
        pl.getConfig().set("ChatFormats.Moderator.TabFormat","'&9<PLAYER>'");

        pl.getConfig().set("ChatFormats.Donator.Permission","ChatFormat.Donator");
        pl.getConfig().set("ChatFormats.Donator.ChatFormat","'&8<[&6Donator&8]&6<PLAYER>&8> &f'");
        pl.getConfig().set("ChatFormats.Donator.TabFormat","'&6<PLAYER>'");

        pl.getConfig().set("ChatFormats.Member.Permission","DEFAULT");
        pl.getConfig().set("ChatFormats.Member.ChatFormat","'&8<[&2Member&8]&2<PLAYER>&8> &f'");
        pl.getConfig().set("ChatFormats.Member.TabFormat","'&f<PLAYER>'");
        pl.saveConfig();
    }
    /**
     * Copies in 1024-byte chunks until read reports end of stream; any failure, including a null
     * stream when the resource is missing, is caught and only printed.
     */
    public static void copy(InputStream in, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true for the listed door, trapdoor and fence-gate materials and false for anything
     * else.
     */
    public static boolean IsADoor(Block b){
        Material type = b.getType();
        if(type == Material.IRON_TRAPDOOR)
            return true;
        if(type == Material.ACACIA_DOOR)
            return true;
        if(type == Material.BIRCH_DOOR)
            return true;
        if(type == Material.DARK_OAK_DOOR)
            return true;
        if(type == Material.IRON_DOOR)
            return true;
        if(type == Material.JUNGLE_DOOR)
            return true;
        if(type == Material.SPRUCE_DOOR)
            return true;
        if(type == Material.TRAP_DOOR)
            return true;
        if(type == Material.WOOD_DOOR)
            return true;
        if(type == Material.WOODEN_DOOR)
            return true;
        if(type == Material.IRON_TRAPDOOR)
            return true;
        if(type == Material.ACACIA_FENCE_GATE)
            return true;
        if(type == Material.BIRCH_FENCE_GATE)
            return true;
        if(type == Material.DARK_OAK_FENCE_GATE)
            return true;
        if(type == Material.FENCE_GATE)
            return true;
        if(type == Material.JUNGLE_FENCE_GATE)
            return true;
        if(type == Material.SPRUCE_FENCE_GATE)
            return true;
        return false;
    }
    /**
     * Returns true at the first match, checking the lobby world first and then
     * OtherProtectedWorlds.
     */
    public static boolean IsInAProtectedWorld(Player p){
        // The lobby counts only when its string parses and its world is loaded; world names are
        // matched case-insensitively.
        Location loc = Utils.getLocation(Main.getMain().getConfig().getString("Lobby"));
        if(loc != null && loc.getWorld() != null && loc.getWorld().getName().equalsIgnoreCase(p.getWorld().getName())){
            return true;
        }
        // A missing or empty OtherProtectedWorlds list gives an empty list, so only the lobby
        // check can succeed.
        for(String s: Main.getMain().getConfig().getStringList("OtherProtectedWorlds")){
            if(p.getWorld().getName().equalsIgnoreCase(s)){
                return true;
            }
        }
        return false;
    }
}
