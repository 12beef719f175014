/*
 * Plugin entry point that wires the bar system together. On enable it writes the default config
 * and messages files, looks up a Vault economy, loads bar definitions and then their inventories,
 * and registers the command executor and four listeners. The managers are public fields that other
 * classes reach through the plugin reference. Messages and the economy are static, so every class
 * shares one copy.
 */
package xyz.renvatix.gamblebar2;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.renvatix.gamblebar2.bar.BarManager;
import xyz.renvatix.gamblebar2.bar.CreateBar;
import xyz.renvatix.gamblebar2.bar.DrinkManager;
import xyz.renvatix.gamblebar2.bar.GamblerManager;
import xyz.renvatix.gamblebar2.listeners.AttackListener;
import xyz.renvatix.gamblebar2.listeners.DrinkListener;
import xyz.renvatix.gamblebar2.listeners.GamblerListener;
import xyz.renvatix.gamblebar2.listeners.InventoryListener;

public class GambleBar
extends JavaPlugin {
    /**
     * A fixed path relative to the server's working directory, read when the class is initialised
     * and again by onEnable once saveDefaultMessages has written the file.
     */
    public static File messages = new File("plugins/GambleBar/", "messages.yml");
    public static FileConfiguration pmessages = YamlConfiguration.loadConfiguration(messages);
    /**
     * Stays null when no Economy provider is registered; DrinkManager deposits winnings through
     * this field.
     */
    public static Economy economy = null;
    /**
     * The managers are built with the plugin before onEnable runs, so they are ready when the
     * loading steps below call them.
     */
    public CreateBar cbClass = new CreateBar(this);
    public BarManager bmClass = new BarManager(this);
    public DrinkManager dmClass = new DrinkManager(this);
    public GamblerManager gmClass = new GamblerManager(this);

    public void onEnable() {
        this.saveDefaultConfig();
        this.saveDefaultMessages();
        pmessages = YamlConfiguration.loadConfiguration(messages);
        this.setupEconomy();
        // Bar objects are loaded before inventories; both read barList from the config written by
        // saveDefaultConfig just above.
        this.cbClass.loadBars();
        this.bmClass.loadBarInventories();
        this.getCommand("gamblebar").setExecutor(new GCommand(this));
        Bukkit.getServer().getPluginManager().registerEvents(new DrinkListener(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new InventoryListener(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new GamblerListener(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new AttackListener(this), this);
    }

    public void onDisable() {
        this.cbClass = null;
        this.bmClass = null;
        this.dmClass = null;
        this.gmClass = null;
    }

    /**
     * Returns true only when a provider was found and yielded a non-null Economy.
     */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = this.getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return economy != null;
    }

    public void saveDefaultMessages() {
        try {
            // Passing false leaves an existing messages.yml untouched; any failure is printed
            // rather than stopping enable.
            this.saveResource("messages.yml", false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
