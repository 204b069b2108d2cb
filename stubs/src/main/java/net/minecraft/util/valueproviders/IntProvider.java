// Stand-in for Minecraft's IntProvider: a source of sampled ints.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    public abstract int m_214085_(RandomSource random);
}
