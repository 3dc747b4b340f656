// Stand-in for the server's EntityPlayer.
package net.minecraft.server.v1_10_R1;

public class EntityPlayer {
	public PlayerConnection playerConnection = new PlayerConnection();
}
