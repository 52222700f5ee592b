// Stand-in for the Bukkit server API, not the real thing.
package org.bukkit.plugin.java;

import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private Server server;
    private Map<String, PluginCommand> commands;

    /** Called by the server before onEnable, with the commands that plugin.yml declares. */
    public void init(Server server, Map<String, PluginCommand> commands) {
        this.server = server;
        this.commands = commands;
    }

    public Server getServer() {
        return server;
    }

    /** The command that plugin.yml declares under that name, else null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
