// Stand-in for Minecraft's ClientLevel: the client's view of a server level (shared blocks, own entities, client side).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level server) {
        super(server);
    }
}
