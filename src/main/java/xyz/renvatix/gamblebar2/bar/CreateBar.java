/*
 * Creates bars in the plugin config and keeps barArray as an in-memory list of Bar objects that
 * mirrors barList. createNewBar writes the title, size and barList entry, may seed slot 0 with a
 * sample drink, saves, and then rebuilds every inventory through BarManager. loadBars rebuilds
 * barArray from the config when the plugin enables.
 */
package xyz.renvatix.gamblebar2.bar;

import java.util.ArrayList;
import java.util.List;

import xyz.renvatix.gamblebar2.GambleBar;

public class CreateBar {
    GambleBar plugin;

    public CreateBar(GambleBar pl) {
        this.plugin = pl;
    }

    /**
     * Follows barList order; GCommand searches it by name when setting the default bar.
     */
    public ArrayList<Bar> barArray = new ArrayList<>();

    public void createNewBar(int id, String name, String title, int size) {
        this.plugin.getConfig().set("bars." + id + ".title", title);
        this.plugin.getConfig().set("bars." + id + ".size", size);
        // The list is read, appended to and written back whole, adding an id:name entry such as
        // 3:pub.
        List<String> bArray = this.plugin.getConfig().getStringList("barList");
        bArray.add(id + ":" + name);
        this.plugin.getConfig().set("barList", bArray);
        // The setDefaultBar config flag decides whether the new bar gets a sample drink in slot 0.
        if (this.plugin.getConfig().getBoolean("setDefaultBar")) {
            this.plugin.getConfig().set("bars." + id + ".inventory." + 0 + ".name", "&6&lBeer");
            ArrayList<String> iLore = new ArrayList<String>();
            iLore.add("&cPrice: &e$%price%");
            iLore.add("&cReward: &e$%reward%");
            iLore.add("&cOdd of win: &e%odd%%");
            this.plugin.getConfig().set("bars." + id + ".inventory." + 0 + ".lore", iLore);
            // An odd of 40 wins in playerDrink when the rolled whole-number chance is below 40.
            this.plugin.getConfig().set("bars." + id + ".inventory." + 0 + ".odd", 40);
            this.plugin.getConfig().set("bars." + id + ".inventory." + 0 + ".price", 500);
            this.plugin.getConfig().set("bars." + id + ".inventory." + 0 + ".reward", 1000);
            this.plugin.getConfig().createSection("bars." + id + ".inventory." + 0 + ".rewardCommands");
            ArrayList<String> rCommands = new ArrayList<String>();
            rCommands.add("give %player% diamond 5");
            this.plugin.getConfig().set("bars." + id + ".inventory." + 0 + ".rewardCommands", rCommands);
        }
        this.plugin.saveConfig();
        // Added after saving, so barArray keeps matching what is on disk.
        this.barArray.add(new Bar(id, name, title, size));
        // Rebuilding inventories makes the new bar openable at once without a restart.
        this.plugin.bmClass.loadBarInventories();
    }

    public void loadBars() {
        this.barArray.clear();
        for (int i = 0; this.plugin.getConfig().getStringList("barList").size() > i; ++i) {
            String[] bl = this.plugin.getConfig().getStringList("barList").get(i).split(":");
            // Title and size are read from the section named by the id part of the entry.
            this.barArray.add(new Bar(Integer.valueOf(bl[0]), bl[1], this.plugin.getConfig().getString("bars." + bl[0] + ".title"), this.plugin.getConfig().getInt("bars." + bl[0] + ".size")));
        }
    }
}
