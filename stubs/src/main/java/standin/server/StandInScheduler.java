// Stand-in Minecraft server (none can be had here): loads and runs the plug-in, plainly, for the README's start and the tests.
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Tasks run on ticks, and ticks pass only when tick(n) says so. */
public class StandInScheduler implements BukkitScheduler {
    private final class Task implements BukkitTask {
        private final int id = ++lastId;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private volatile boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = currentTick + Math.max(delay, 0);
            this.period = period;
        }

        @Override
        public int getTaskId() { return id; }

        @Override
        public boolean isCancelled() { return cancelled; }

        @Override
        public void cancel() { cancelled = true; }
    }

    private final StandInServer server;
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    StandInScheduler(StandInServer server) { this.server = server; }

    private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, delay, period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, -1); }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, -1); }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(period, 1));
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) { tasks.forEach(task -> task.cancelled |= task.plugin == plugin); }

    /** Advances the clock tick by tick, running each task that is due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            List<Task> due = new ArrayList<>();
            synchronized (this) {
                currentTick++;
                tasks.removeIf(task -> task.cancelled);
                tasks.stream().filter(task -> task.nextRun <= currentTick).forEach(due::add);
            }
            for (Task task : due) {
                if (task.cancelled) {
                    continue;
                }
                try {
                    // Tasks run on whichever thread calls tick. A Bukkit server runs synchronous
                    // tasks on its main thread.
                    task.runnable.run();
                } catch (Throwable e) {
                    task.plugin.getLogger().log(Level.WARNING, "Task #" + task.id + " of " + task.plugin.getName() + " failed", e);
                }
                if (task.period > 0) {
                    task.nextRun += task.period;
                } else {
                    task.cancelled = true;
                }
            }
        }
    }
}
