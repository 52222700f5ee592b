// Stand-in for the Bukkit server API, not the real thing.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
