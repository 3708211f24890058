/*
 * The stand-in server (see README): not a Minecraft server. It loads the plugin as a Bukkit server
 * does, has one world and offline-mode players, and plays the host and the players from actions
 * read one a line, printing what the players are shown.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ScoreboardManager {

    private final World world = () -> "world";
    private final List<StandInPlayer> online = new CopyOnWriteArrayList<>();
    /** Every player that joined: one who joins again comes back as it left. */
    private final Map<String, StandInPlayer> known = new ConcurrentHashMap<>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** The server thread's queue: what callSyncMethod hands in. */
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private JavaPlugin plugin;

    public StandInServer() {
        Bukkit.setServer(this);
    }

    /** Arguments: the plugin jars. Then one action a line from standard input, up to stop. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        for (String jar : args) server.load(new File(jar));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            print("> " + line);
            try {
                server.run(line);
            } catch (RuntimeException e) {
                print("Cannot run '" + line + "': " + e);
            }
        }
        server.stop();
    }

    static synchronized void print(String line) {
        System.out.println(line.replaceAll("§.", ""));
    }

    /** Loads the plugin from its jar (or classes folder) and enables it. */
    public void load(File file) throws Exception {
        plugin = (JavaPlugin) new JavaPluginLoader().loadPlugin(file);
        plugin.onEnable();
        print("Enabled " + plugin.getName());
    }

    public void stop() {
        plugin.onDisable();
        print("Stopped");
        System.exit(0);
    }

    /** Runs one action on this, the server thread, then the tasks queued for it. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        int command = line.indexOf(": /");
        if (command > 0) {
            String[] parts = line.substring(command + 3).trim().split("\\s+");
            PluginCommand pluginCommand = plugin.getCommand(parts[0]);
            StandInPlayer sender = player(line.substring(0, command).trim());
            if (pluginCommand == null) sender.sendMessage("Unknown command.");
            else pluginCommand.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } else switch (words[0]) {
            case "join":
                StandInPlayer joined = known.computeIfAbsent(words[1].toLowerCase(), name -> new StandInPlayer(this, words[1], getSpawn()));
                online.add(joined);
                PlayerJoinEvent join = new PlayerJoinEvent(joined, "§e" + words[1] + " joined the game");
                callEvent(join);
                if (join.getJoinMessage() != null) broadcastMessage(join.getJoinMessage());
                break;
            case "quit":
                PlayerQuitEvent quit = new PlayerQuitEvent(player(words[1]), "§e" + words[1] + " left the game");
                callEvent(quit);
                if (quit.getQuitMessage() != null) broadcastMessage(quit.getQuitMessage());
                online.remove(player(words[1]));
                break;
            case "op":
                ops.add(words[1].toLowerCase());
                break;
            case "move":
                player(words[1]).setLocation(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                callEvent(new PlayerMoveEvent(player(words[1])));
                break;
            case "hit":
                StandInPlayer attacker = player(words[1]), victim = player(words[2]);
                EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(attacker, victim, DamageCause.ENTITY_ATTACK, 1);
                if (fire(hit, attacker)) {
                    victim.setKiller(attacker);
                    victim.setHealth(victim.getHealth() - hit.getDamage());
                }
                break;
            case "fall":
                EntityDamageEvent fall = new EntityDamageEvent(player(words[1]), DamageCause.FALL, 3);
                if (fire(fall, player(words[1]))) player(words[1]).setHealth(player(words[1]).getHealth() - fall.getDamage());
                break;
            case "use":
                callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_AIR, player(words[1]).getInventory().getItem(Integer.parseInt(words[2]))));
                break;
            case "click":
                StandInPlayer clicker = player(words[1]);
                Inventory clicked = clicker.getOpenInventory() != null ? clicker.getOpenInventory().getTopInventory() : clicker.getInventory();
                fire(new InventoryClickEvent(clicker, clicked, Integer.parseInt(words[2])), clicker);
                break;
            case "break":
                fire(new BlockBreakEvent(), player(words[1]));
                break;
            case "place":
                fire(new BlockPlaceEvent(), player(words[1]));
                break;
            case "drop":
                fire(new PlayerDropItemEvent(player(words[1])), player(words[1]));
                break;
            case "pickup":
                fire(new PlayerPickupItemEvent(player(words[1])), player(words[1]));
                break;
            case "hunger":
                if (fire(new FoodLevelChangeEvent(player(words[1])), player(words[1]))) player(words[1]).setFoodLevel(player(words[1]).getFoodLevel() - 1);
                break;
            case "weather":
                fire(new WeatherChangeEvent(), null);
                break;
            case "wait":
                runTasks((long) (Double.parseDouble(words[1]) * 1000));
                break;
            case "look":
                player(words[1]).look();
                break;
            case "stop":
                stop();
                break;
            case "":
                break;
            default:
                print("Unknown action: " + line);
        }
        runTasks(0);
    }

    /** Calls the event; says so where it was cancelled. */
    private boolean fire(Event event, Player who) {
        callEvent(event);
        if (event.isCancelled()) print((who == null ? "" : who.getName() + ": ") + event.getEventName() + " cancelled");
        return !event.isCancelled();
    }

    /** Runs the queued tasks for at least this long, and all that are queued. */
    public void runTasks(long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            for (Runnable task; (task = tasks.poll(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null; ) task.run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The online player of that name; throws for a name that is not online. */
    public StandInPlayer player(String name) {
        Player player = getPlayer(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return (StandInPlayer) player;
    }

    public Location getSpawn() {
        return new Location(world, 0.5, 64, 0.5);
    }

    boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(online);
    }

    @Override
    public Player getPlayer(String name) {
        return online.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Player getPlayer(UUID id) {
        return online.stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : () -> StandInPlayer.uuidOf(name);
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped and any size is taken, whereas Bukkit keeps the holder and throws
        // for a size that is not a multiple of 9.
        return new StandInInventory(title, size);
    }

    @Override
    public int broadcastMessage(String message) {
        // Only online players get it here, whereas Bukkit sends to those with the
        // bukkit.broadcast.user permission and to the console.
        online.forEach(player -> player.sendMessage(message));
        return online.size();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored, so a listener registers even before onEnable, whereas
        // Bukkit throws for a plugin that is not enabled.
        listeners.add(listener);
    }

    /** Calls each @EventHandler method whose parameter takes the event, in the order registered. */
    @Override
    public void callEvent(Event event) {
        // EventPriority and ignoreCancelled are not looked at, and getMethods finds only public
        // handlers; Bukkit sorts handlers by priority and also finds non-public ones.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1 || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    print("Could not pass event " + event.getEventName() + " to " + plugin.getName() + ": " + (e.getCause() == null ? e : e.getCause()));
                }
            }
        }
    }

    @Override
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        // The task runs only when runTasks drains the queue, after each action or during wait, not
        // on a tick as on a Bukkit server.
        FutureTask<T> future = new FutureTask<>(task);
        tasks.add(future);
        return future;
    }

    @Override
    public Scoreboard getNewScoreboard() {
        return new StandInScoreboard();
    }
}
