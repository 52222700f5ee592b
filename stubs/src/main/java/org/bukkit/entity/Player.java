// Stand-in for the Bukkit server API, not the real thing.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    Location getLocation();

    boolean teleport(Location location);

    boolean isOnline();
}
