/*
 * Stand-in for the Minecraft server that hosts the plug-in, which can't be had here. It loads the
 * plug-in that plugin.yml on the classpath names, with its data folder plugins/<name> under the
 * folder it runs in, registers an in-memory Vault economy (every account starts with
 * START_BALANCE, 1000 unless set), enables the plug-in and reads console lines from standard input,
 * one action a line (README), printing every message sent to a player or the console, colour codes
 * removed. At the end of its input it disables the plug-in. stubs/start starts it.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, Human> players = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    /** Villagers are the only entities this world spawns. */
    private final World world = (location, type) -> this.spawn(null, "Villager");
    private final Location spot = new Location();
    private final double startBalance = Double.parseDouble(System.getenv().getOrDefault("START_BALANCE", "1000"));
    private final Map<String, Double> balances = new HashMap<>();
    private final Bank bank = new Bank();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            StandInServer.this.tell("CONSOLE", message);
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };
    public JavaPlugin plugin;

    public StandInServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.line(line);
            } catch (RuntimeException ex) {
                System.out.println("Could not do that: " + ex);
            }
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    public void start() throws ReflectiveOperationException {
        Bukkit.setServer(this);
        this.servicesManager.register(Economy.class, this.bank);
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        this.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        this.plugin.init(this, new File("plugins", (String) description.get("name")), (Map<String, Map<String, Object>>) description.get("commands"));
        this.plugin.onEnable();
    }

    public void stop() {
        this.plugin.onDisable();
    }

    /** One console line, in one of the forms the README lists. */
    public void line(String line) {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (words[0].startsWith("/")) this.dispatchCommand(this.console, line.trim().substring(1));
        else if (words[0].equals("op")) this.player(rest).op = true;
        else if (rest.startsWith("/")) this.dispatchCommand(this.player(words[0]), rest.substring(1));
        else if (!words[0].isEmpty()) this.act(this.player(words[0]), rest.split(" ", 2));
    }

    private void act(Human player, String[] action) {
        String arg = action.length > 1 ? action[1] : "";
        switch (action[0]) {
            case "click":
                Inventory top = player.open == null ? player.inventory : player.open;
                boolean own = arg.startsWith("own ");
                this.pluginManager.callEvent(new InventoryClickEvent(player, top, own ? player.inventory : top, Integer.parseInt(own ? arg.substring(4) : arg)));
                break;
            case "hold":
                player.inventory.setHeldItemSlot(Integer.parseInt(arg));
                break;
            case "use":
                this.pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand()));
                break;
            case "interact":
                this.pluginManager.callEvent(new PlayerInteractEntityEvent(player, this.entity(arg)));
                break;
            case "hit":
                EntityDamageEvent damage = new EntityDamageEvent(this.entity(arg));
                this.pluginManager.callEvent(damage);
                this.out.println("damage to " + arg + (damage.isCancelled() ? ": cancelled" : ": not cancelled"));
                break;
            case "inv":
                this.out.printf("%s has %.2f, open: %s%n", player.getName(), this.bank.getBalance(player), player.open == null ? "nothing" : ChatColor.stripColor(player.open.getTitle()));
                for (int slot = 0; slot < player.inventory.getSize(); ++slot) {
                    ItemStack item = player.inventory.getItem(slot);
                    if (item == null || item.getType() == Material.AIR) continue;
                    ItemMeta meta = item.getItemMeta();
                    String name = meta.getDisplayName() == null ? item.getType().name() : meta.getDisplayName();
                    this.out.println(ChatColor.stripColor("  slot " + slot + ": " + name + " x" + item.getAmount() + (meta.getLore() == null ? "" : " " + meta.getLore())));
                }
                break;
            default:
                this.out.println("Unknown action: " + String.join(" ", action));
        }
    }

    /** The entity whose name, colours removed, is name. */
    public Entity entity(String name) {
        for (Entity entity : this.entities) {
            if (ChatColor.stripColor(entity.getName()).equals(name)) return entity;
        }
        throw new IllegalArgumentException("No entity named " + name);
    }

    private Human player(String name) {
        return this.players.computeIfAbsent(name, Human::new);
    }

    /** A villager; without a custom name it is named after its profession, or Villager without one. */
    private Entity spawn(String customName, String name) {
        Npc npc = new Npc(name);
        npc.setCustomName(customName);
        this.entities.add(npc);
        return npc;
    }

    private void tell(String who, String message) {
        this.out.println(who + ": " + ChatColor.stripColor(message));
    }

    @Override
    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this.servicesManager;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // Lists every name that any console line has mentioned, and players never leave, unlike a
        // server, where the list changes as players join and quit.
        return this.players.values();
    }

    @Override
    public Player getPlayer(String name) {
        // Exact, case-sensitive lookup only; Bukkit's server falls back to the online player whose
        // name starts with the given text, ignoring case.
        return this.players.get(name);
    }

    @Override
    public CommandSender getConsoleSender() {
        return this.console;
    }

    /** The host's give and summon villager, then the plug-in's commands; prints what a command throws. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        try {
            if (words[0].equals("give")) {
                this.player(args[0]).inventory.addItem(new ItemStack(Material.valueOf(args[1].toUpperCase()), args.length > 2 ? Integer.parseInt(args[2]) : 1));
                return true;
            }
            if (words[0].equals("summon") && args.length > 0 && args[0].equalsIgnoreCase("villager")) {
                this.spawn(args.length > 1 ? String.join(" ", Arrays.copyOfRange(args, 1, args.length)) : null, "Villager");
                return true;
            }
            if (words[0].equals("summon") && args.length > 0 && args[0].equalsIgnoreCase("farmer")) {
                this.spawn(null, "Farmer");
                return true;
            }
            // Labels are matched as typed and aliases are unknown, whereas Bukkit's command map
            // lowercases the label first.
            PluginCommand command = this.plugin.getCommand(words[0]);
            if (command == null) {
                sender.sendMessage("Unknown command: /" + words[0]);
                return false;
            }
            if (!command.getExecutor().onCommand(sender, command, words[0], args)) {
                for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) sender.sendMessage(usage);
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        return true;
    }

    private class Bank implements Economy {
        public double getBalance(OfflinePlayer player) {
            return StandInServer.this.balances.getOrDefault(player.getName(), StandInServer.this.startBalance);
        }

        /**
         * Returns nothing and refuses no amount, so a balance can fall below zero; Vault's Economy
         * returns an EconomyResponse through which a provider can report failure.
         */
        public void withdrawPlayer(OfflinePlayer player, double amount) {
            StandInServer.this.balances.put(player.getName(), this.getBalance(player) - amount);
        }

        public void depositPlayer(OfflinePlayer player, double amount) {
            StandInServer.this.balances.put(player.getName(), this.getBalance(player) + amount);
        }
    }

    private class Being implements Entity {
        private final EntityType type;
        private final String name;
        private String customName;
        private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

        Being(EntityType type, String name) {
            this.type = type;
            this.name = name;
        }

        public EntityType getType() {
            return this.type;
        }

        public String getName() {
            return this.customName == null ? this.name : this.customName;
        }

        public String getCustomName() {
            return this.customName;
        }

        public void setCustomName(String name) {
            this.customName = name;
        }

        public World getWorld() {
            return StandInServer.this.world;
        }

        /**
         * Every entity shares this one Location object, whereas Bukkit returns a fresh copy of
         * each entity's own position.
         */
        public Location getLocation() {
            return StandInServer.this.spot;
        }

        public void remove() {
            StandInServer.this.entities.remove(this);
        }

        public void setMetadata(String key, FixedMetadataValue value) {
            this.metadata.put(key, value);
        }

        public boolean hasMetadata(String key) {
            return this.metadata.containsKey(key);
        }

        public void sendMessage(String message) {
            StandInServer.this.tell(this.getName(), message);
        }

        public boolean hasPermission(String permission) {
            return false;
        }
    }

    private class Npc extends Being implements Villager {
        private boolean ai = true;

        Npc(String name) {
            super(EntityType.VILLAGER, name);
        }

        public void setAI(boolean ai) {
            this.ai = ai;
        }

        public boolean hasAI() {
            return this.ai;
        }
    }

    private class Human extends Being implements Player {
        private final PlayerInventory inventory = new PlayerInventory("Inventory");
        private Inventory open;
        private boolean op;

        Human(String name) {
            super(EntityType.PLAYER, name);
        }

        /**
         * Only op status decides, so non-ops are refused even the permissions that Bukkit grants
         * everyone by default.
         */
        @Override
        public boolean hasPermission(String permission) {
            return this.op;
        }

        public PlayerInventory getInventory() {
            return this.inventory;
        }

        public ItemStack getItemInHand() {
            return this.inventory.getItemInMainHand();
        }

        /**
         * Only records the inventory: no InventoryOpenEvent is fired and no view is returned,
         * unlike Bukkit.
         */
        public void openInventory(Inventory inventory) {
            this.open = inventory;
        }

        /**
         * No InventoryCloseEvent is fired, unlike Bukkit.
         */
        public void closeInventory() {
            this.open = null;
        }
    }
}
