// Stand-in for the server's PlayerConnection.
package net.minecraft.server.v1_10_R1;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
	public final List<Object> sent = new ArrayList<>();

	public void sendPacket(Object packet) {
		// Only records the packet; unlike the server's connection, nothing is sent to a client.
		sent.add(packet);
	}
}
