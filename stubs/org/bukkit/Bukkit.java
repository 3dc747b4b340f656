// Stand-in for the server's Bukkit.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	/**
	 * Set through setPluginManager; the real Bukkit class has no such setter and asks the running
	 * server for its manager.
	 */
	private static PluginManager pluginManager = new PluginManager();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void setPluginManager(PluginManager manager) {
		pluginManager = manager;
	}
}
