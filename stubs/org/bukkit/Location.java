/* Stand-in for Bukkit's Location: the stand-in server has one world and one spot. */
package org.bukkit;

public class Location {
}
