// Stand-in for the server's Plugin.
package org.bukkit.plugin;

public interface Plugin {
	void onEnable();
}
