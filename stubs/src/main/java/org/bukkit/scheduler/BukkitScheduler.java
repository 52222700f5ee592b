// Stand-in for the Bukkit server API, not the real thing: tasks run on the thread that calls tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastTaskId;
    private long currentTick;

    private static class Task {
        final Runnable runnable;
        final long period;
        long due;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    /** Runs the task delay ticks from now, then every period ticks until it is cancelled. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastTaskId, new Task(task, currentTick + Math.max(1, delay), Math.max(1, period)));
        return lastTaskId;
    }

    /** An unknown id cancels nothing. */
    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** One server tick passes; the tasks that fall due run in the order they were scheduled. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks.values())) {
            if (task.due == currentTick && tasks.containsValue(task)) {
                task.due += task.period;
                task.runnable.run();
            }
        }
    }
}
