// Stand-in for the Bukkit server API, not the real thing.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    ServicesManager getServicesManager();

    BukkitScheduler getScheduler();

    /**
     * The online player of that name, else the one whose name starts with it ignoring case (the
     * shortest such name), else null.
     */
    Player getPlayer(String name);

    /** Sends the message to every online player and the console. */
    void broadcastMessage(String message);
}
