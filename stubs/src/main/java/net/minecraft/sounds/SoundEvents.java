// Stand-in for Minecraft's SoundEvents: the vanilla sounds this mod plays, named by their field ids.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11677_ = of("f_11677_");
    public static final SoundEvent f_11758_ = of("f_11758_");
    public static final SoundEvent f_11759_ = of("f_11759_");
    public static final SoundEvent f_11760_ = of("f_11760_");
    public static final SoundEvent f_11761_ = of("f_11761_");
    public static final SoundEvent f_11770_ = of("f_11770_");
    public static final SoundEvent f_11778_ = of("f_11778_");
    public static final SoundEvent f_11784_ = of("f_11784_");
    public static final SoundEvent f_11799_ = of("f_11799_");
    public static final SoundEvent f_11800_ = of("f_11800_");
    public static final SoundEvent f_11801_ = of("f_11801_");
    public static final SoundEvent f_11802_ = of("f_11802_");
    public static final SoundEvent f_11804_ = of("f_11804_");
    public static final SoundEvent f_11805_ = of("f_11805_");
    public static final SoundEvent f_11807_ = of("f_11807_");
    public static final SoundEvent f_11816_ = of("f_11816_");
    public static final SoundEvent f_11817_ = of("f_11817_");
    public static final SoundEvent f_11818_ = of("f_11818_");
    public static final SoundEvent f_11819_ = of("f_11819_");
    public static final SoundEvent f_11820_ = of("f_11820_");
    public static final SoundEvent f_11821_ = of("f_11821_");
    public static final SoundEvent f_11825_ = of("f_11825_");
    public static final SoundEvent f_11874_ = of("f_11874_");
    public static final SoundEvent f_11878_ = of("f_11878_");
    public static final SoundEvent f_11880_ = of("f_11880_");
    public static final SoundEvent f_11881_ = of("f_11881_");
    public static final SoundEvent f_11884_ = of("f_11884_");
    public static final SoundEvent f_11912_ = of("f_11912_");
    public static final SoundEvent f_11918_ = of("f_11918_");
    public static final SoundEvent f_11937_ = of("f_11937_");
    public static final SoundEvent f_11942_ = of("f_11942_");
    public static final SoundEvent f_11944_ = of("f_11944_");
    public static final SoundEvent f_11971_ = of("f_11971_");
    public static final SoundEvent f_11972_ = of("f_11972_");
    public static final SoundEvent f_11975_ = of("f_11975_");
    public static final SoundEvent f_11978_ = of("f_11978_");
    public static final SoundEvent f_11983_ = of("f_11983_");
    public static final SoundEvent f_12018_ = of("f_12018_");
    public static final SoundEvent f_12019_ = of("f_12019_");
    public static final SoundEvent f_12034_ = of("f_12034_");
    public static final Holder<SoundEvent> f_12209_ = Holder.m_205709_(of("f_12209_"));
    public static final Holder<SoundEvent> f_12210_ = Holder.m_205709_(of("f_12210_"));
    public static final SoundEvent f_12295_ = of("f_12295_");
    public static final SoundEvent f_12321_ = of("f_12321_");
    public static final SoundEvent f_12331_ = of("f_12331_");
    public static final SoundEvent f_12384_ = of("f_12384_");
    public static final SoundEvent f_12385_ = of("f_12385_");
    public static final SoundEvent f_12386_ = of("f_12386_");
    public static final SoundEvent f_12388_ = of("f_12388_");
    public static final SoundEvent f_12412_ = of("f_12412_");
    public static final SoundEvent f_12415_ = of("f_12415_");
    public static final SoundEvent f_12432_ = of("f_12432_");
    public static final SoundEvent f_12438_ = of("f_12438_");
    public static final SoundEvent f_12439_ = of("f_12439_");
    public static final SoundEvent f_12440_ = of("f_12440_");
    public static final SoundEvent f_12441_ = of("f_12441_");
    public static final SoundEvent f_12442_ = of("f_12442_");
    public static final SoundEvent f_12446_ = of("f_12446_");
    public static final SoundEvent f_12447_ = of("f_12447_");
    public static final SoundEvent f_12450_ = of("f_12450_");
    public static final SoundEvent f_12467_ = of("f_12467_");
    public static final SoundEvent f_12468_ = of("f_12468_");
    public static final SoundEvent f_12488_ = of("f_12488_");
    public static final SoundEvent f_12504_ = of("f_12504_");
    public static final SoundEvent f_12507_ = of("f_12507_");
    public static final SoundEvent f_12509_ = of("f_12509_");
    public static final SoundEvent f_12514_ = of("f_12514_");
    public static final SoundEvent f_12516_ = of("f_12516_");
    public static final SoundEvent f_12526_ = of("f_12526_");
    public static final SoundEvent f_12527_ = of("f_12527_");
    public static final SoundEvent f_12528_ = of("f_12528_");
    public static final SoundEvent f_12529_ = of("f_12529_");
    public static final SoundEvent f_12531_ = of("f_12531_");
    public static final SoundEvent f_12533_ = of("f_12533_");
    public static final SoundEvent f_12536_ = of("f_12536_");
    public static final SoundEvent f_12543_ = of("f_12543_");
    public static final SoundEvent f_12648_ = of("f_12648_");
    public static final SoundEvent f_12649_ = of("f_12649_");
    public static final SoundEvent f_144132_ = of("f_144132_");
    public static final SoundEvent f_144159_ = of("f_144159_");
    public static final SoundEvent f_144160_ = of("f_144160_");
    public static final SoundEvent f_144161_ = of("f_144161_");
    public static final SoundEvent f_144162_ = of("f_144162_");

    private SoundEvents() {
    }

    /**
     * Each sound here is named minecraft:<field id> and goes into no registry, unlike Minecraft,
     * where every sound has its own path and is registered.
     */
    private static SoundEvent of(String name) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
