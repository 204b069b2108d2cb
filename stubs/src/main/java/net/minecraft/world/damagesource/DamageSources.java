// Stand-in for Minecraft's DamageSources: only what this mod calls, plain behaviour.
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public static final DamageType GENERIC = new DamageType("generic", 0.0F);
    public static final DamageType DROWN = new DamageType("drown", 0.0F);
    public static final DamageType HOT_FLOOR = new DamageType("hotFloor", 0.1F);
    public static final DamageType IN_FIRE = new DamageType("inFire", 0.1F);
    public static final DamageType ON_FIRE = new DamageType("onFire", 0.0F);
    public static final DamageType LAVA = new DamageType("lava", 0.1F);
    public static final DamageType MOB_ATTACK = new DamageType("mob", 0.1F);
    public static final DamageType PLAYER_ATTACK = new DamageType("player", 0.1F);
    public static final DamageType THORNS = new DamageType("thorns", 0.1F);
    public static final DamageType MAGIC = new DamageType("magic", 0.0F);
    public static final DamageType FALL = new DamageType("fall", 0.0F);
    public static final DamageType TRIDENT = new DamageType("trident", 0.1F);
    public static final DamageType ARROW = new DamageType("arrow", 0.1F);
    public static final DamageType DRY_OUT = new DamageType("dryout", 0.1F);

    static {
        // The two tags get only these types, by hand; in Minecraft they are built from data and
        // also hold other types, such as fireballs.
        DamageTypeTags.f_268745_.members.add(HOT_FLOOR);
        DamageTypeTags.f_268745_.members.add(IN_FIRE);
        DamageTypeTags.f_268745_.members.add(ON_FIRE);
        DamageTypeTags.f_268745_.members.add(LAVA);
        DamageTypeTags.f_268524_.members.add(TRIDENT);
        DamageTypeTags.f_268524_.members.add(ARROW);
    }

    public DamageSource m_269264_() { return new DamageSource(GENERIC); }
    public DamageSource m_269483_() { return new DamageSource(DROWN); }
    public DamageSource m_269047_() { return new DamageSource(HOT_FLOOR); }
    public DamageSource m_269233_() { return new DamageSource(LAVA); }
    public DamageSource m_269549_() { return new DamageSource(ON_FIRE); }
    public DamageSource m_269425_() { return new DamageSource(MAGIC); }
    public DamageSource m_268989_() { return new DamageSource(FALL); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(MOB_ATTACK, mob); }
    public DamageSource m_269075_(Player player) { return new DamageSource(PLAYER_ATTACK, player); }
    public DamageSource m_269374_(Entity entity) { return new DamageSource(THORNS, entity); }
    public DamageSource m_269525_(Entity trident, Entity owner) { return new DamageSource(TRIDENT, trident, owner); }
}
