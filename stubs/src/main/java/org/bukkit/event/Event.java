// Stand-in for Bukkit's Event. Handlers are found through the plugin manager, so an event's
// HandlerList is not consulted here.
package org.bukkit.event;

public abstract class Event {
}
