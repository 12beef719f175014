/*
 * One test for each job of the plug-in, then the rules those jobs rest on: all through the
 * stand-in server that loads and enables the plug-in as the start does, in target/scratch, with
 * plugins/GambleBar fresh for each test.
 */
package xyz.renvatix.gamblebar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;
import xyz.renvatix.gamblebar2.bar.DeleteBar;

/**
 * Every test starts from a wiped plugins folder and a new server; only tests that stop and start
 * the server themselves check what carries over on disk.
 */
public class GambleBarTest {
    /**
     * Gets the server's output and, from freshStart on, System.err; run clears it, but tests that
     * fire events directly read all output printed since.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;
    private GambleBar plugin;

    @Before
    public void freshStart() throws Exception {
        if (new File("plugins").exists()) {
            // Reverse path order deletes each file before its folder, e.g.
            // plugins/GambleBar/config.yml before plugins/GambleBar before plugins, as File.delete
            // fails on a folder that still has entries.
            Files.walk(new File("plugins").toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        // What a listener or a command throws is printed among the output, so a test sees it.
        System.setErr(new PrintStream(this.out, true));
        this.start();
    }

    private void start() throws ReflectiveOperationException {
        this.server = new StandInServer(new PrintStream(this.out, true));
        this.server.start();
        // Each call makes a new server and plugin, so after a restart this field is the instance
        // rebuilt from the files.
        this.plugin = (GambleBar) this.server.plugin;
    }

    /** Feeds console lines to the server and returns what they printed. */
    private String run(String... lines) {
        this.out.reset();
        for (String line : lines) this.server.line(line);
        return this.out.toString();
    }

    private static FileConfiguration saved() {
        // Read from disk on each call, so assertions show what was saved, not the plugin's
        // in-memory config.
        return YamlConfiguration.loadConfiguration(new File("plugins/GambleBar/config.yml"));
    }

    private void rollAlways(int roll) {
        // Ignores the bound; the tests roll 3999 to win and 4000 to lose against the sample
        // drink's 40.00% odds.
        this.plugin.dmClass.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return roll;
            }
        };
    }

    private static String tag(ItemStack item, String key) {
        // The item needs meta, or the copy's tag is null; an absent key reads as an empty string.
        return CraftItemStack.asNMSCopy(item).getTag().getString(key);
    }

    @Test
    public void enableWritesTheFilesAndLoadsTheSavedBars() throws Exception {
        assertTrue(new File("plugins/GambleBar/messages.yml").exists());
        assertNotNull(GambleBar.economy);
        assertTrue(this.plugin.getCommand("gamblebar").getExecutor() instanceof GCommand);
        this.run("/gamblebar create pub Pub 18");
        // Restart without freshStart: the folder stays, so the new plugin must rebuild bar 1 and
        // its 18 slots from config.yml.
        this.server.stop();
        this.start();
        assertEquals("pub", this.plugin.cbClass.barArray.get(1).getBarName());
        assertEquals(18, this.plugin.bmClass.invArray.get(1).getSize());
    }

    @Test
    public void theDefaultBarOpensForAPlayerOnly() {
        assertTrue(this.run("op steve", "steve /gamblebar", "steve inv").contains("steve has 1000.00, open: Gamble Bar"));
        assertEquals("CONSOLE: Only a player can do that.", this.run("/gamblebar").trim());
    }

    @Test
    public void helpSendsTheHelpLinesAlone() {
        String printed = this.run("/gamblebar help");
        // Counts the printed lines after trimming; matching the help list's size means nothing
        // else was sent.
        assertEquals(GambleBar.pmessages.getStringList("help").size(), printed.trim().split("\n").length);
        assertTrue(printed.startsWith("CONSOLE: /gamblebar - opens the default bar"));
    }

    @Test
    public void aBarOpensByNameOnlyWithItsPermission() {
        // Alex is never made op, so he is refused and nothing opens; the bar name then matches
        // regardless of case.
        assertTrue(this.run("alex /gamblebar bar", "alex inv").contains("alex: You do not have permission to do that.\nalex has 1000.00, open: nothing"));
        assertTrue(this.run("op steve", "steve /gamblebar BAR", "steve inv").contains("open: Gamble Bar"));
    }

    @Test
    public void createAddsABarWithASampleDrink() {
        this.run("/gamblebar create pub &aPub 18");
        // Entries join id and name with a colon: 0 for the default bar, 1 for the new one; the
        // title stays untranslated.
        assertEquals(Arrays.asList("0:bar", "1:pub"), saved().getStringList("barList"));
        assertEquals("&aPub", saved().getString("bars.1.title"));
        assertEquals(500, saved().getInt("bars.1.inventory.0.price"));
        assertTrue(this.run("op steve", "steve /gamblebar pub", "steve inv").contains("open: Pub"));
    }

    @Test
    public void createRefusesABadSizeAndShowsTheUsageWhenShort() {
        // 10 is no multiple of 9; with three arguments the usage is shown, and neither attempt
        // reaches the config.
        assertEquals("CONSOLE: The size must be a multiple of 9.", this.run("/gamblebar create pub Pub 10").trim());
        assertTrue(this.run("/gamblebar create pub Pub").contains("CONSOLE: /gamblebar create|createbar <name> <title> <size>"));
        assertEquals(Collections.singletonList("0:bar"), saved().getStringList("barList"));
    }

    @Test
    public void setDefaultStoresTheBarsName() {
        this.run("/gamblebar create pub Pub 9", "/gamblebar set default PUB");
        // PUB is saved as pub.
        assertEquals("pub", saved().getString("defaultBarName"));
        assertTrue(this.run("op steve", "steve /gamblebar", "steve inv").contains("open: Pub"));
    }

    @Test
    public void spawnPlacesATaggedGamblerWithoutAI() {
        this.run("op steve", "steve /gamblebar spawn bar &bBob");
        Villager bob = (Villager) this.server.entity("Bob");
        // The name's & code becomes a section sign, while entityList keeps the raw &bBob.
        assertEquals("\u00a7bBob", bob.getCustomName());
        assertFalse(bob.hasAI());
        assertTrue(bob.hasMetadata("gamblebar_gambler"));
        assertEquals(Collections.singletonList("bar:&bBob"), saved().getStringList("entityList"));
    }

    @Test
    public void giveHandsOverATaggedDrinkAndRefusesAMissingBar() {
        String printed = this.run("steve hold 0", "/gamblebar give steve bar 0", "steve inv");
        // A given drink costs nothing: the balance stays 1000.00.
        assertTrue(printed.startsWith("steve: You received Beer.\nsteve has 1000.00, open: nothing\n  slot 0: Beer x1 [Price: $500.00, Reward: $1,000.00, Odd of win: 40.00%]\n"));
        ItemStack drink = Bukkit.getPlayer("steve").getInventory().getItem(0);
        // Both tags hold 0, the bar and drink numbers given on the command.
        assertEquals("0", tag(drink, "gamblebar_inventory"));
        assertEquals("0", tag(drink, "gamblebar_drink"));
        assertEquals("CONSOLE: There is no such drink.", this.run("/gamblebar give steve pub 0").trim());
    }

    @Test
    public void buyingWithdrawsThePriceAndGivesADrinkableCopy() {
        String printed = this.run("op steve", "steve /gamblebar", "steve click 0", "steve inv");
        // The click charges 500.00, closes the bar and puts a Beer in the player's slot 0.
        assertTrue(printed.contains("steve: $500.00 was taken from your account.\nsteve has 500.00, open: nothing\n  slot 0: Beer x1"));
        assertEquals("", tag(Bukkit.getPlayer("steve").getInventory().getItem(0), "gamblebar_nodupe"));
        // The sold copy lacks the nodupe tag, which reads as an empty string; the bar's own item
        // keeps antidupe.
        assertEquals("antidupe", tag(this.plugin.bmClass.invArray.get(0).getItem(0), "gamblebar_nodupe"));
        // a slot of the player's own inventory below the open bar sells nothing
        printed = this.run("steve /gamblebar", "steve click own 0", "steve inv");
        // The bar stays open, the balance stays at 500.00, and no second Beer appears.
        assertTrue(printed.startsWith("steve has 500.00, open: Gamble Bar\n  slot 0: Beer x1 ["));
        assertFalse(printed.contains("slot 1"));
    }

    @Test
    public void tooLittleMoneyBuysNothingAndEveryClickIsCancelled() {
        this.run("op steve", "steve /gamblebar");
        Player steve = Bukkit.getPlayer("steve");
        // Taking 600 leaves 400, under the drink's 500 price.
        GambleBar.economy.withdrawPlayer(steve, 600);
        for (int slot : new int[] {0, 1}) {
            InventoryClickEvent click = new InventoryClickEvent(steve, this.plugin.bmClass.invArray.get(0), this.plugin.bmClass.invArray.get(0), slot);
            Bukkit.getServer().getPluginManager().callEvent(click);
            assertTrue(click.isCancelled());
        }
        // The output was not reset since run, so endsWith checks that the refusal was printed
        // last; the balance must then be exactly 400.
        assertTrue(this.out.toString().endsWith("steve: You do not have enough money.\n"));
        assertEquals(400, GambleBar.economy.getBalance(steve), 0);
        assertNull(steve.getInventory().getItem(0));
    }

    @Test
    public void aWinningDrinkPaysAndRunsItsRewardCommands() {
        this.rollAlways(3999);
        String printed = this.run("steve hold 0", "/gamblebar give steve bar 0", "steve use", "steve inv");
        // 1000.00 plus the 1,000.00 reward makes 2000.00; slot 0 is gone and five diamonds sit in
        // slot 1.
        assertTrue(printed.endsWith("steve: You won $1,000.00!\nsteve has 2000.00, open: nothing\n  slot 1: DIAMOND x5\n"));
    }

    @Test
    public void aLosingDrinkIsUsedUpAndPaysNothing() {
        this.rollAlways(4000);
        String printed = this.run("steve hold 0", "/gamblebar give steve bar 0", "steve use", "steve inv");
        // A roll of 4000 loses: the balance stays and no slot line is left.
        assertTrue(printed.endsWith("steve: You lost the gamble.\nsteve has 1000.00, open: nothing\n"));
    }

    @Test
    public void aBarsDisplayItemCannotBeDrunk() {
        this.rollAlways(0);
        this.run("steve inv");
        // The bar's display item itself, not a copy, goes into steve's inventory; even a roll of 0
        // leaves it undrunk.
        Bukkit.getPlayer("steve").getInventory().addItem(this.plugin.bmClass.invArray.get(0).getItem(0));
        assertTrue(this.run("steve use", "steve inv").startsWith("steve has 1000.00, open: nothing\n  slot 0: Beer x1"));
    }

    @Test
    public void aGamblerOpensItsBarAndOneGoldenCarrotRemovesIt() {
        this.run("op steve", "steve /gamblebar spawn bar Bob", "/give steve golden_carrot 2");
        // Alex, not an op, still gets the bar.
        assertTrue(this.run("alex interact Bob", "alex inv").contains("open: Gamble Bar"));
        assertTrue(this.run("steve interact Bob", "steve inv").contains("open: Gamble Bar"));
        // The second give puts one carrot in slot 1, behind the stack of two in slot 0; held, it
        // removes Bob.
        assertEquals("steve: The gambler was removed.", this.run("/give steve golden_carrot 1", "steve hold 1", "steve interact Bob").trim());
        assertTrue(saved().getStringList("entityList").isEmpty());
        assertThrows(IllegalArgumentException.class, () -> this.server.entity("Bob"));
    }

    @Test
    public void aVillagerNamedInEntityListBecomesAGambler() {
        // Set in memory before Ann is summoned; that villager then opens the bar and gets the
        // gambler tag.
        this.plugin.getConfig().set("entityList", Collections.singletonList("bar:Ann"));
        assertTrue(this.run("/summon villager Ann", "alex interact Ann", "alex inv").contains("open: Gamble Bar"));
        assertTrue(this.server.entity("Ann").hasMetadata("gamblebar_gambler"));
        // An unlisted farmer opens nothing: the inventory line is the only output.
        assertEquals("tom has 1000.00, open: nothing\n", this.run("/summon farmer", "tom interact Farmer", "tom inv"));
    }

    @Test
    public void gamblersTakeNoDamageAndOtherVillagersDo() {
        String printed = this.run("op steve", "steve /gamblebar spawn bar Bob", "/summon villager", "/summon villager Tim", "/summon farmer",
                "steve hit Bob", "steve hit Villager", "steve hit Tim", "steve hit Farmer");
        // Only Bob is protected; a plain villager, a named but unlisted one and a farmer all take
        // damage.
        assertEquals("damage to Bob: cancelled\ndamage to Villager: not cancelled\ndamage to Tim: not cancelled\ndamage to Farmer: not cancelled\n", printed);
    }

    @Test
    public void deleteBarRemovesTheBarFromTheConfig() throws Exception {
        this.out.reset();
        // Called directly, not through a command; deleting the only bar empties barList, the bars
        // section and barArray.
        new DeleteBar(this.plugin).delete(Bukkit.getConsoleSender(), "bar");
        assertEquals("CONSOLE: The bar bar was deleted.", this.out.toString().trim());
        assertTrue(saved().getStringList("barList").isEmpty());
        assertFalse(saved().contains("bars.0"));
        assertTrue(this.plugin.cbClass.barArray.isEmpty());
        // a bar left behind a deleted one below it keeps its own inventory, prices and id, also
        // after a restart, and a new bar gets an id of its own
        this.run("op steve", "/gamblebar create pub Pub 18", "/gamblebar create inn Inn 9");
        new DeleteBar(this.plugin).delete(Bukkit.getConsoleSender(), "pub");
        assertTrue(this.run("steve /gamblebar inn", "steve inv").contains("open: Inn"));
        this.server.stop();
        this.start();
        this.run("op steve", "/gamblebar create tap Tap 9", "steve /gamblebar inn", "steve click 0");
        // Inn's drink carries 1 and config.yml keeps inn at 1, while tap gets 2, not an id already
        // used.
        assertEquals("1", tag(Bukkit.getPlayer("steve").getInventory().getItem(0), "gamblebar_inventory"));
        assertEquals(Arrays.asList("1:inn", "2:tap"), saved().getStringList("barList"));
        assertEquals("Inn", saved().getString("bars.1.title"));
    }

    @Test
    public void disableDropsTheManagers() {
        this.server.stop();
        // Stopping must leave both managers null.
        assertNull(this.plugin.bmClass);
        assertNull(this.plugin.dmClass);
    }
}
