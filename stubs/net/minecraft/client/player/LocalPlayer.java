// Stand-in for the game's LocalPlayer: the client's player, with the message shown above its hotbar.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	private Component overlayMessage;

	public void sendOverlayMessage(Component message) {
		overlayMessage = message;
	}

	public Component overlayMessage() {
		return overlayMessage;
	}
}
