// Stand-in for the Paper server API: runs tasks on server ticks. Task ids start at 1; a task first
// runs after its delay, a repeating one then every period. A task that throws is reported and
// keeps its schedule.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private static final class Task {
        final Runnable run;
        final long period;
        long due;

        Task(Runnable run, long due, long period) {
            this.run = run;
            this.due = due;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new TreeMap<>();
    private int lastId;
    private long currentTick;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
        tasks.put(++lastId, new Task(run, currentTick + Math.max(1, delay), Math.max(1, period)));
        return lastId;
    }

    public void runTaskLater(JavaPlugin plugin, Runnable run, long delay) {
        tasks.put(++lastId, new Task(run, currentTick + Math.max(1, delay), 0));
    }

    public void cancelTask(int id) { tasks.remove(id); }

    /** One server tick: runs every task that is due. */
    public void tick() {
        currentTick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (task.due > currentTick || !tasks.containsKey(entry.getKey())) continue;
            if (task.period > 0) task.due += task.period;
            else tasks.remove(entry.getKey());
            try {
                task.run.run();
            } catch (RuntimeException e) {
                Server.show("Task " + entry.getKey() + " threw " + e);
            }
        }
    }
}
