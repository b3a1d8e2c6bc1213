/*
 * Enforces timed "timeouts" on players: the timeout command stores an expiry time for a player,
 * and event handlers cancel or undo that player's chat, commands, movement and block changes until
 * the time passes. The UUID-to-expiry map is the only shared state; commands write it, and every
 * handler reads it through isTimedOut, which also lazily drops entries once they expire. Nothing
 * is persisted: the map is cleared when the plugin disables, so timeouts do not survive a restart
 * or reload.
 */
package org.miveria.advancedTimeout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedTimeout extends JavaPlugin implements Listener, TabCompleter, CommandExecutor {

    /**
     * Maps player UUID to the epoch-millisecond moment the timeout ends; a concurrent map because
     * async chat events can read it off the main server thread.
     */
    private final Map<UUID, Long> timeouts = new ConcurrentHashMap<>();

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);

        // Each lookup is wrapped so a command missing from the plugin descriptor fails enable
        // immediately instead of causing a later NullPointerException.
        Objects.requireNonNull(getCommand("timeout")).setExecutor(this);
        Objects.requireNonNull(getCommand("timeout")).setTabCompleter(this);

        Objects.requireNonNull(getCommand("untimeout")).setExecutor(this);
        Objects.requireNonNull(getCommand("untimeout")).setTabCompleter(this);

        Objects.requireNonNull(getCommand("advancedtimeout")).setExecutor(this);
        Objects.requireNonNull(getCommand("advancedtimeout")).setTabCompleter(this);

        getLogger().info("AdvancedTimeout Enabled - Made by Jordan Vale");
    }

    @Override
    public void onDisable() {
        timeouts.clear();
        getLogger().info("AdvancedTimeout Disabled");
    }

    /**
     * Strict comparison means a player is still timed out at the exact expiry millisecond. The
     * two-argument remove deletes the entry only if it still holds the expired value read here, so
     * a new timeout stored in between is not lost.
     */
    private boolean isTimedOut(Player player) {
        Long end = timeouts.get(player.getUniqueId());
        if (end == null) return false;
        if (System.currentTimeMillis() > end) {
            timeouts.remove(player.getUniqueId(), end);
            return false;
        }
        return true;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        if (isTimedOut(event.getPlayer())) {
            event.getPlayer().sendMessage(ChatColor.RED + "You cannot chat, you are in timeout!");
            event.setCancelled(true);
        }
    }

    /**
     * Shares its name with the command-executor onCommand below; this one is the event listener
     * overload that blocks typed commands, including /timeout itself if the timed-out player holds
     * it.
     */
    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        if (isTimedOut(event.getPlayer())) {
            event.getPlayer().sendMessage(ChatColor.RED + "You cannot use commands, you are in timeout!");
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (isTimedOut(event.getPlayer())) {
            // Only position is compared, so a player can still turn their head; once position
            // changes, resetting to the from-location also restores the old rotation.
            if (!event.getFrom().toVector().equals(event.getTo().toVector())) {
                event.setTo(event.getFrom());
                event.getPlayer().sendMessage(ChatColor.RED + "You cannot move, you are in timeout!");
            }
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        if (isTimedOut(event.getPlayer())) {
            event.getPlayer().sendMessage(ChatColor.RED + "You cannot break blocks, you are in timeout!");
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        if (isTimedOut(event.getPlayer())) {
            event.getPlayer().sendMessage(ChatColor.RED + "You cannot place blocks, you are in timeout!");
            event.setCancelled(true);
        }
    }

    /**
     * Join only warns; restrictions come from the other handlers, since the entry stays in the map
     * while the player is offline.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (isTimedOut(event.getPlayer())) {
            event.getPlayer().sendMessage(ChatColor.RED + "You are still in timeout!");
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // timeout command
        if (command.getName().equalsIgnoreCase("timeout")) {
            if (args.length != 2) {
                sender.sendMessage(ChatColor.RED + "Usage: /timeout <player> <minutes>");
                return true;
            }

            // Only online players can be resolved, so an offline player cannot be timed out or
            // released here.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Player not found!");
                return true;
            }

            try {
                int minutes = Integer.parseInt(args[1]);
                // Multiplying with long literals keeps the product in long range even for the
                // largest int; e.g. 5 minutes adds 300000 ms. A negative or zero count gives an
                // end that is already due (negative) or due almost at once (zero), so the entry is
                // dropped on a later check. A repeat timeout replaces the end rather than adding
                // to it.
                long end = System.currentTimeMillis() + (minutes * 60L * 1000L);
                timeouts.put(target.getUniqueId(), end);
                sender.sendMessage(ChatColor.GREEN + "Timeout enabled for " + target.getName());
                target.sendMessage(ChatColor.RED + "You are in timeout for " + minutes + " minutes!");
            } catch (NumberFormatException e) {
                sender.sendMessage(ChatColor.RED + "Please enter a valid number of minutes!");
            }
            return true;
        }

        // untimeout command
        if (command.getName().equalsIgnoreCase("untimeout")) {
            if (args.length != 1) {
                sender.sendMessage(ChatColor.RED + "Usage: /untimeout <player>");
                return true;
            }

            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Player not found!");
                return true;
            }

            // An expired entry not yet cleared by isTimedOut still counts here, so the sender is
            // told a timeout was removed.
            if (timeouts.containsKey(target.getUniqueId())) {
                timeouts.remove(target.getUniqueId());
                sender.sendMessage(ChatColor.GREEN + "Timeout removed for " + target.getName());
                target.sendMessage(ChatColor.GREEN + "Your timeout has been removed!");
            } else {
                sender.sendMessage(ChatColor.RED + "That player is not in timeout!");
            }
            return true;
        }

        // advancedtimeout version command
        if (command.getName().equalsIgnoreCase("advancedtimeout") && args.length == 1) {
            if (args[0].equalsIgnoreCase("version")) {
                sender.sendMessage(ChatColor.AQUA + "AdvancedTimeout v1.0 by Jordan Vale");
                return true;
            }
        }

        // Reached for advancedtimeout with anything but the single argument "version", letting the
        // server show that command's usage.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if ((command.getName().equalsIgnoreCase("timeout") || command.getName().equalsIgnoreCase("untimeout")) && args.length == 1) {
            List<String> players = new ArrayList<>();
            for (Player p : Bukkit.getOnlinePlayers()) {
                players.add(p.getName());
            }
            return players;
        }

        if (command.getName().equalsIgnoreCase("advancedtimeout") && args.length == 1) {
            return Collections.singletonList("version");
        }

        // Null leaves the suggestions to the server's default handling for other argument
        // positions.
        return null;
    }
}
