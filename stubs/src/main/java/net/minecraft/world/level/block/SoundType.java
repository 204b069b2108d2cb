// Stand-in for Minecraft's SoundType: volume and pitch of a block's sounds (the sounds themselves are not played).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56743_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56762_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56718_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56741_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56752_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_154660_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_154677_ = new SoundType(1.0F, 1.0F);

    private final float volume;
    private final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
