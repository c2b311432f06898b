// Stand-in for the Bukkit API: runs the plugins' repeating tasks as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		private final JavaPlugin plugin;
		private final Runnable runnable;
		private final long period;
		private long due;

		Task(JavaPlugin plugin, Runnable runnable, long due, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final Logger logger;
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private long currentTick;
	private int nextId = 1;

	public BukkitScheduler(Logger logger) {
		this.logger = logger;
	}

	/** Runs the task after delay ticks (the next tick at the earliest), then every period ticks. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// No check that the plugin is enabled, unlike Bukkit, which throws for a disabled plugin.
		tasks.put(nextId, new Task(plugin, task, currentTick + Math.max(1, delay), Math.max(1, period)));
		return nextId++;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.values().removeIf(task -> task.plugin == plugin);
	}

	/** One tick: runs the tasks that fall due and are still scheduled; one that throws is logged and stays scheduled. */
	public void tick() {
		currentTick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (tasks.get(entry.getKey()) == task && task.due <= currentTick) {
				task.due += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					logger.log(Level.WARNING, "Task #" + entry.getKey() + " generated an exception", e);
				}
			}
		}
	}
}
