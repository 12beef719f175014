/* Stand-in for Bukkit's Command: a name and the usage text shown when its executor returns false. */
package org.bukkit.command;

public class Command {
    private final String name;
    private final String usage;

    protected Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return this.name;
    }

    public String getUsage() {
        return this.usage;
    }
}
