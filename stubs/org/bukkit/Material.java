/* Stand-in for Bukkit's Material: the item types the plug-in and its reward command use. */
package org.bukkit;

public enum Material {
    AIR, POTION, GOLDEN_CARROT, DIAMOND
}
