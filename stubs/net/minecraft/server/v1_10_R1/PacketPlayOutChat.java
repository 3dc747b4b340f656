// Stand-in for the server's PacketPlayOutChat.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutChat {
	/**
	 * Public here for inspection; the server's packet keeps its component and position private.
	 */
	public final IChatBaseComponent component;
	public final byte position;

	public PacketPlayOutChat(IChatBaseComponent component, byte position) {
		this.component = component;
		this.position = position;
	}
}
