// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class AsyncPlayerChatEvent extends org.bukkit.event.Event {
    public AsyncPlayerChatEvent(org.bukkit.entity.Player player) {
        super(player);
    }
}
