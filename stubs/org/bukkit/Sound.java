// Stand-in for the server's Sound.
package org.bukkit;

public enum Sound {
	ENTITY_ARROW_HIT, ENTITY_ENDERMEN_TELEPORT
}
