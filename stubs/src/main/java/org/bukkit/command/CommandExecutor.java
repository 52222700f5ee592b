// Stand-in for the Bukkit server API, not the real thing.
package org.bukkit.command;

public interface CommandExecutor {
    /** Returning false shows the sender the command's usage text. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
