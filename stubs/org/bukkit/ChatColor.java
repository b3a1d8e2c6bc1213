// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Three colours only; Bukkit's enum has many more.
 */
public enum ChatColor {
    RED, GREEN, AQUA;

    @Override
    public String toString() {
        return "\u00a7" + "cab".charAt(ordinal());
    }
}
