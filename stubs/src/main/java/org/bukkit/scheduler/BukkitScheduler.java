// Stand-in for the Bukkit server API, not the real thing: tasks run on the thread that calls tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private static class Task {
        final Runnable runnable;
        final long due;

        Task(Runnable runnable, long due) {
            this.runnable = runnable;
            this.due = due;
        }
    }

    /** Runs the task once, delay ticks from now. */
    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(task, currentTick + Math.max(1, delay)));
        return tasks.size();
    }

    /** One server tick passes; the tasks that fall due run in the order they were scheduled. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due == currentTick) {
                task.runnable.run();
            }
        }
    }
}
