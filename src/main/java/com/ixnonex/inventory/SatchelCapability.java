package com.ixnonex.inventory;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The satchel capability: attachment, registration and copying on clone. Syncing lives in
 * {@link SatchelSync}.
 */
@Mod.EventBusSubscriber(modid = "ixnonex")
public final class SatchelCapability {

    public static final Capability<SatchelInventory> SATCHEL =
            CapabilityManager.get(new CapabilityToken<>() {});

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("ixnonex", "satchel");

    private SatchelCapability() {}

    /**
     * Resolve the satchel, or empty when it is disabled.
     *
     * <p>The config is consulted on every call and never cached, so switching the satchel
     * off leaves every stored item in the player, just unreadable until it is switched on.
     */
    public static Optional<SatchelInventory> of(Player player) {
        // Every caller that goes through this method skips its work while the satchel is disabled.
        if (!InventoryConfig.SATCHEL_ENABLED.get()) return Optional.empty();
        return player.getCapability(SATCHEL).resolve();
    }

    // ---- Attachment -------------------------------------------------------------

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        // Attached to every player regardless of config, so the stored data keeps loading and
        // saving while the feature is off.
        if (event.getObject() instanceof Player) {
            event.addCapability(ID, new Provider());
        }
    }

    /**
     * Carry the satchel to the new player entity when it is cloned.
     *
     * <p>Always copied, even with the feature off, so that re-enabling it later still finds
     * the stored items.
     */
    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // The original's capabilities may already be invalidated. Reviving them first lets the
        // lookup find the old satchel, and invalidating afterwards puts them back.
        event.getOriginal().reviveCaps();
        // getCapability is used directly rather than of(), so the copy ignores the enabled switch.
        event.getOriginal().getCapability(SATCHEL).ifPresent(old ->
                event.getEntity().getCapability(SATCHEL).ifPresent(fresh -> fresh.copyFrom(old)));
        event.getOriginal().invalidateCaps();
    }

    // ---- Provider ---------------------------------------------------------------

    private static final class Provider implements ICapabilitySerializable<CompoundTag> {

        private final SatchelInventory satchel = new SatchelInventory();
        /**
         * One LazyOptional per player hands out the same satchel instance to every lookup.
         */
        private final LazyOptional<SatchelInventory> optional = LazyOptional.of(() -> satchel);

        @Nonnull
        @Override
        public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
            // Identity comparison against the registered capability. Any other capability gets
            // nothing.
            return cap == SATCHEL ? optional.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return satchel.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            satchel.deserializeNBT(tag);
        }
    }

    // ---- Registration -----------------------------------------------------------

    @Mod.EventBusSubscriber(modid = "ixnonex", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration {

        private Registration() {}

        @SubscribeEvent
        public static void register(RegisterCapabilitiesEvent event) {
            // Registered on the mod bus, which is why this nested class subscribes separately.
            event.register(SatchelInventory.class);
        }
    }
}
