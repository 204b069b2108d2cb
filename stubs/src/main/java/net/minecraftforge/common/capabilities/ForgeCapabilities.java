// Stand-in for Forge's ForgeCapabilities: the built-in capabilities the mod queries.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.IItemHandler;

public final class ForgeCapabilities {
    private ForgeCapabilities() {}

    public static final Capability<IItemHandler> ITEM_HANDLER = CapabilityManager.get(new CapabilityToken<>() {});

    static {
        ITEM_HANDLER.markRegistered();
    }
}
