// Stand-in for the server's IChatBaseComponent.
package net.minecraft.server.v1_10_R1;

import com.google.gson.JsonParser;

public class IChatBaseComponent {
	private final String text;

	private IChatBaseComponent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public static class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			// Keeps only the top-level text field; the server's serializer builds a full component
			// with style and children.
			return new IChatBaseComponent(JsonParser.parseString(json).getAsJsonObject().get("text").getAsString());
		}
	}
}
