// Stand-in for the server's Event.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	/**
	 * Every event is cancellable here; in Bukkit only Cancellable events are.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
