package com.ixnonex;

import com.ixnonex.entity.AbstractTrenchEntity;
import com.ixnonex.entity.CleanerWrasseEntity;
import com.ixnonex.entity.CoralGolemEntity;
import com.ixnonex.entity.RemoraEntity;
import com.ixnonex.entity.goal.SeekCleaningGoal;
import com.ixnonex.registry.ModEntities;
import com.ixnonex.state.WhaleFallSuccession;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ixnonex")
public final class ModEvents {

    private ModEvents() {}

    /** A blinded mob cannot pick up a new target. */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        // A null new target, meaning a target is being dropped, is never cancelled, so a blinded
        // mob can still lose its current target.
        if (event.getNewTarget() != null && event.getEntity().m_21023_(MobEffects.f_19610_)) {
            event.setCanceled(true);
        }
    }

    /** Gives every water-breathing mob a goal to seek out cleaning. */
    @SubscribeEvent
    public static void onMobJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) {
            return;
        }
        // The goal needs a PathfinderMob; other entities get nothing.
        if (!(event.getEntity() instanceof PathfinderMob mob)) {
            return;
        }
        // A cleaner never seeks cleaning itself.
        if (mob instanceof CleanerWrasseEntity) {
            return;
        }
        // Added at goal priority 7 with speed 1.0.
        if (mob.m_6040_()) {
            mob.f_21345_.m_25352_(7, new SeekCleaningGoal(mob, 1.0));
        }
    }

    /**
     * A mob that targets a remora attached to a host is turned onto the host
     * instead, and the remora is not targeted.
     */
    @SubscribeEvent
    public static void onRemoraHostTargeted(LivingChangeTargetEvent event) {
        // Three handlers here listen to LivingChangeTargetEvent, and none sets a priority. Each
        // cancels on its own terms.
        if (!(event.getNewTarget() instanceof RemoraEntity remora)) {
            return;
        }
        LivingEntity host = remora.getHost();
        // A host targeting its own remora is not redirected. A non-Mob attacker is still
        // cancelled, just without a new target.
        if (host != null && host != event.getEntity()) {
            if (event.getEntity() instanceof Mob attacker) {
                attacker.m_6710_(host);
            }
            event.setCanceled(true);
        }
    }

    /** Nothing may target a mob under a cleaner wrasse's protection. */
    @SubscribeEvent
    public static void onTargetInStation(LivingChangeTargetEvent event) {
        if (event.getNewTarget() != null && CleanerWrasseEntity.protects(event.getNewTarget())) {
            event.setCanceled(true);
        }
    }

    /**
     * When blindness ends, a mob turns back on whoever last hurt it.
     *
     * <p>Hooked on {@link MobEffectEvent.Expired} and {@link MobEffectEvent.Remove}
     * together, since the effect can end either way.
     */
    @SubscribeEvent
    public static void onBlindnessExpired(MobEffectEvent.Expired event) {
        // The expired event may carry no instance; the null goes through and fails the blindness
        // check.
        rearmRetaliation(event.getEntity(),
                event.getEffectInstance() == null ? null : event.getEffectInstance().m_19544_());
    }

    @SubscribeEvent
    public static void onBlindnessRemoved(MobEffectEvent.Remove event) {
        rearmRetaliation(event.getEntity(), event.getEffect());
    }

    private static void rearmRetaliation(LivingEntity entity, @Nullable MobEffect effect) {
        // Any other effect, or null, is ignored.
        if (effect != MobEffects.f_19610_ || entity.m_9236_().f_46443_) {
            return;
        }
        if (entity instanceof Mob mob) {
            // Only re-arm against an attacker that is still alive.
            LivingEntity grudge = mob.m_21188_();
            if (grudge != null && grudge.m_6084_()) {
                mob.m_6703_(grudge);
            }
        }
    }

    // ---- guardians ----

    private static final TagKey<Structure> HOARDS =
            TagKey.m_203882_(
                    Registries.f_256944_,
                    ResourceLocation.fromNamespaceAndPath(
                            "ixnonex", "hoards"));

    /** Opening a container inside a hoard wakes its guardians. */
    @SubscribeEvent
    public static void onHoardOpened(PlayerInteractEvent.RightClickBlock event) {
        // Non-server levels return before any lookup.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (event.getEntity().m_5833_()) {
            return; // spectators cannot disturb a hoard
        }
        BlockPos pos = event.getPos();
        if (!(level.m_7702_(pos) instanceof BaseContainerBlockEntity)) {
            return;
        }
        // Sneaking with an item in the hand does not open the container.
        if (event.getEntity().m_36341_() && !event.getItemStack().m_41619_()) {
            return;
        }
        // The container must sit inside a piece of a hoard structure.
        if (!level.m_215010_().m_220491_(pos, HOARDS).m_73603_()) {
            return;
        }
        alertGuardians(level, event.getEntity(), pos);
    }

    private static void alertGuardians(ServerLevel level,
                                       Player thief, BlockPos pos) {
        // A one-block box grown by 24 on every side, so 49 blocks across, centred on the
        // container.
        AABB range = new AABB(pos).m_82400_(24.0);
        // Golems are always retargeted, even mid-fight, unlike trench predators below.
        for (var golem : level.m_45976_(CoralGolemEntity.class, range)) {
            golem.wake();
            golem.m_6710_(thief);
        }
        // A trench predator already fighting something keeps its target.
        for (var trench : level.m_45976_(AbstractTrenchEntity.class, range)) {
            if (trench.m_5448_() == null) {
                trench.m_6710_(thief);
            }
        }
    }

    // ---- whale-falls ----

    private static final ResourceKey<Structure>
            WHALE_FALL = ResourceKey.m_135785_(
                    Registries.f_256944_,
                    ResourceLocation.fromNamespaceAndPath(
                            "ixnonex", "whale_fall"));

    /** Every 40 ticks (2 seconds). */
    private static final int OBSERVE_INTERVAL = 40;

    /**
     * Starts a whale-fall's clock when a player is inside it, not just when
     * something spawns there. Sampled rather than checked every tick, since the
     * structure lookup is not free.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so each player tick is counted once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (event.player.f_19797_ % OBSERVE_INTERVAL != 0) {
            return;
        }
        var whaleFall = level.m_215010_().m_220488_(event.player.m_20183_(), WHALE_FALL);
        if (whaleFall.m_73603_()) {
            WhaleFallSuccession.get(level).observe(originKey(whaleFall), level.m_46467_());
        }
    }

    /**
     * Gates spawns inside a whale-fall by succession stage: scavengers only
     * while the fall is at the scavenger stage, bone-worms only at the colonist
     * stage. The spawn is cancelled otherwise.
     */
    @SubscribeEvent
    public static void onWhaleFallSpawn(MobSpawnEvent.FinalizeSpawn event) {
        EntityType<?> type = event.getEntity().m_6095_();
        WhaleFallSuccession.Stage required;
        // Only these three types are gated. Every other spawn returns before the structure lookup.
        if (type == ModEntities.HAGFISH.get()
                || type == ModEntities.GIANT_ISOPOD.get()) {
            required = WhaleFallSuccession.Stage.SCAVENGERS;
        } else if (type == ModEntities.BONE_WORM.get()) {
            required = WhaleFallSuccession.Stage.COLONISTS;
        } else {
            return;
        }

        ServerLevel level = event.getLevel().m_6018_();
        var whaleFall = level.m_215010_().m_220488_(
                BlockPos.m_274561_(event.getX(), event.getY(), event.getZ()), WHALE_FALL);
        if (!whaleFall.m_73603_()) {
            return;
        }
        // peek never creates a record, so a spawn alone never starts a fall's clock; only a
        // visiting player does.
        if (WhaleFallSuccession.get(level).peek(originKey(whaleFall), level.m_46467_()) != required) {
            event.setSpawnCancelled(true);
        }
    }

    /** Keyed by the structure's minimum corner, one key per fall. */
    private static long originKey(StructureStart start) {
        // Packs the box's minimum corner into one long.
        BoundingBox box = start.m_73601_();
        return BlockPos.m_121882_(box.m_162395_(), box.m_162396_(), box.m_162398_());
    }
}
