// Stand-in for the Bukkit server API, not the real thing.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String node);
}
