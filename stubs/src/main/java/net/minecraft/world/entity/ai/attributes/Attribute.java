// Stand-in for Minecraft's Attribute: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue, min, max;

    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double m_22082_() { return defaultValue; }
    /**
     * Minecraft clamps only in RangedAttribute; its plain Attribute returns the value unchanged.
     */
    public double m_6740_(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }
    public String m_22087_() { return descriptionId; }
}
