// Stand-in for a Minecraft server: plays what players type on standard input.
package org.bukkit;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enable();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            try {
                String shown = server.handle(line);
                if (shown != null) System.out.println(shown);
            } catch (Exception e) {
                System.out.println("Cannot play: " + line);
            }
        }
        server.disable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public void enable() throws ReflectiveOperationException {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, properties) -> commands.put(name, new Command(name, properties.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public void disable() {
        plugin.onDisable();
    }

    public String handle(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", 2);
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1]));
            pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
            return words[1] + " joined";
        }
        if (words[0].equals("quit")) return words[1] + (players.remove(words[1]) == null ? " is not online" : " left");
        Player player = players.get(words[0]);
        if (player == null) return words[0] + " is not online";
        String text = words[1];
        String[] typed = text.substring(text.indexOf('/') + 1).split(" ", text.startsWith("tab /") ? -1 : 0);
        String[] args = Arrays.copyOfRange(typed, 1, typed.length);
        if (text.startsWith("move ")) {
            double[] to = Arrays.stream(args).mapToDouble(Double::parseDouble).toArray();
            PlayerMoveEvent event = new PlayerMoveEvent(player, player.location, new Location(to[0], to[1], to[2], (float) to[3], (float) to[4]));
            pluginManager.callEvent(event);
            // The cancelled flag is not read here, unlike Bukkit, which sends the player back to
            // getFrom() on a cancelled move; the player lands wherever getTo() points after the
            // handlers run.
            player.location = event.getTo();
            return words[0] + " stands at " + player.location;
        }
        Command command = commands.get(typed[0]);
        // A null result comes back as the text "null", where Bukkit would offer the online player
        // names matching the last word.
        if (text.startsWith("tab /")) return String.valueOf(command.tabCompleter.onTabComplete(player, command, typed[0], args));
        var event = text.equals("break") ? new BlockBreakEvent(player) : text.equals("place") ? new BlockPlaceEvent(player)
                : text.startsWith("/") ? new PlayerCommandPreprocessEvent(player) : new AsyncPlayerChatEvent(player);
        pluginManager.callEvent(event);
        if (text.matches("break|place")) return line + (event.cancelled ? ": cancelled" : ": went ahead");
        if (event.cancelled) return null;
        if (event instanceof AsyncPlayerChatEvent) players.values().forEach(online -> online.sendMessage("<" + words[0] + "> " + text));
        else if (!command.executor.onCommand(player, command, typed[0], args)) {
            player.sendMessage(command.usage.replace("<command>", typed[0]));
        }
        return null;
    }
}
