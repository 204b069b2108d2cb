// Stand-in for Minecraft's CubeListBuilder: collects boxes with texture offsets and mirroring.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    /** One box: origin, size, growth, texture offset and mirroring. */
    public record Box(float x, float y, float z, float w, float h, float d, CubeDeformation grow,
                      int u, int v, boolean mirror) {
    }

    private final List<Box> boxes = new ArrayList<>();
    private int u;
    private int v;
    private boolean mirror;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171480_() {
        this.mirror = true;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        return m_171488_(x, y, z, w, h, d, CubeDeformation.NONE);
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
        boxes.add(new Box(x, y, z, w, h, d, grow, u, v, mirror));
        return this;
    }

    public List<Box> boxes() {
        // Returns the live list, so later adds change it, while Minecraft's builder returns an
        // immutable copy.
        return boxes;
    }
}
