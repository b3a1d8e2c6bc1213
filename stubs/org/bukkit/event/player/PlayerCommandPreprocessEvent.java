// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class PlayerCommandPreprocessEvent extends org.bukkit.event.Event {
    public PlayerCommandPreprocessEvent(org.bukkit.entity.Player player) {
        super(player);
    }
}
