// Stand-in for Minecraft's InteractionResult: only what this mod calls, plain behaviour.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    public boolean m_19077_() { return this == SUCCESS || this == CONSUME; }

    /** SUCCESS on the client side (swing the arm), CONSUME on the server. */
    public static InteractionResult m_19078_(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }
}
