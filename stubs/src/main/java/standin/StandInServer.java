// Stand-in for a Bukkit server, not the real thing: it registers an in-memory economy as Vault's
// Economy service, loads one plug-in from its plugin.yml, enables it and takes console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final PrintStream out;
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final MemoryEconomy economy = new MemoryEconomy();
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Sender console = new Sender("console");
    private final JavaPlugin plugin;

    /** Everyone who can receive a message; the console has every permission. */
    private class Sender implements CommandSender {
        private final String name;

        Sender(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        public boolean hasPermission(String node) {
            return true;
        }
    }

    private class OnlinePlayer extends Sender implements Player {
        private Location location = new Location(0, 0, 0);

        OnlinePlayer(String name) {
            super(name);
        }

        @Override
        public boolean hasPermission(String node) {
            // Grants any node exactly to operators, ignoring plugin.yml permission defaults; in
            // Bukkit a node declared default true reaches every player, and one declared default
            // false isn't given to operators.
            return operators.contains(getName());
        }

        public Location getLocation() {
            return location;
        }

        public boolean teleport(Location location) {
            // Always moves the player and returns true; in Bukkit an event listener can cancel a
            // teleport, which then returns false.
            this.location = location;
            return true;
        }

        /** No one logs out of the stand-in server. */
        public boolean isOnline() {
            return true;
        }
    }

    /** Loads the plug-in whose plugin.yml the loader finds, and enables it. */
    @SuppressWarnings("unchecked")
    public StandInServer(ClassLoader loader, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        servicesManager.register(Economy.class, economy);
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        // Only name and usage are read, so plugin.yml aliases do nothing here, while Bukkit
        // registers them as extra labels.
        declared.forEach((name, command) -> commands.put(name, new PluginCommand(name, (String) command.get("usage"))));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, commands);
        plugin.onEnable();
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Player getPlayer(String name) {
        return players.containsKey(name) ? players.get(name) : players.values().stream()
                .filter(player -> player.getName().toLowerCase().startsWith(name.toLowerCase()))
                .min(Comparator.comparingInt(player -> player.getName().length())).orElse(null);
    }

    public void broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    /** Takes console lines until stop or the end of input, then disables the plug-in. */
    public void run(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                line(line.trim());
            } catch (RuntimeException e) {
                out.println("Could not run '" + line + "': " + e);
            }
        }
        plugin.onDisable();
    }

    private void line(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "login" -> players.putIfAbsent(words[1], new OnlinePlayer(words[1]));
            case "op" -> operators.add(words[1]);
            case "money" -> economy.depositPlayer(words[1], Double.parseDouble(words[2]));
            case "balance" -> out.println(words[1] + " has " + economy.getBalance(words[1]));
            case "move" -> players.get(words[1]).teleport(new Location(Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "where" -> out.println(words[1] + " stands at " + players.get(words[1]).getLocation());
            case "tick" -> {
                for (long n = Long.parseLong(words[1]); n > 0; n--) {
                    scheduler.tick();
                }
            }
            default -> {
                int colon = line.indexOf(": /");
                CommandSender sender = colon < 0 ? null
                        : line.startsWith("console: /") ? console : players.get(line.substring(0, colon));
                if (sender == null) {
                    out.println("Unknown console line, or the player isn't online: " + line);
                } else {
                    dispatch(sender, line.substring(colon + 3).split(" +"));
                }
            }
        }
    }

    /** As Bukkit does it: the label picks the declared command and the words after it are args. */
    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
    }

    /** Starts on the plug-in jar's path and takes console lines from standard input. */
    public static void main(String[] args) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()},
                StandInServer.class.getClassLoader());
        new StandInServer(loader, new PrintStream(System.out, true, StandardCharsets.UTF_8))
                .run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
