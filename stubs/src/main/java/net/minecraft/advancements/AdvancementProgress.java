// Stand-in for Minecraft's AdvancementProgress: which criteria of an advancement a player has.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> required;
    private final Set<String> obtained = new HashSet<>();

    public AdvancementProgress(Advancement advancement) {
        required = advancement.criteria();
    }

    /** Marks a criterion obtained; true when it was not before. */
    public boolean grantProgress(String criterion) {
        return required.contains(criterion) && obtained.add(criterion);
    }

    public boolean m_8193_() {
        return obtained.containsAll(required);
    }
}
