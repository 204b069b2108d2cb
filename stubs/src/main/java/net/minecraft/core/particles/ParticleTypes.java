// Stand-in for Minecraft's ParticleTypes: the particle kinds this mod spawns.
package net.minecraft.core.particles;

/**
 * These types are plain objects named after their fields and never registered, unlike the game's,
 * which registers each one under its id.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123795_ = new SimpleParticleType("f_123795_");
    public static final SimpleParticleType f_123774_ = new SimpleParticleType("f_123774_");
    public static final SimpleParticleType f_123765_ = new SimpleParticleType("f_123765_");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("f_123748_");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("f_123797_");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("f_123762_");
    public static final SimpleParticleType f_175827_ = new SimpleParticleType("f_175827_");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("f_123810_");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("f_123796_");
    public static final SimpleParticleType f_123772_ = new SimpleParticleType("f_123772_");
    public static final SimpleParticleType f_123758_ = new SimpleParticleType("f_123758_");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("f_123756_");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("f_123755_");
    public static final SimpleParticleType f_123753_ = new SimpleParticleType("f_123753_");
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("f_123745_");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");
}
