/*
 * Models an olive sea snake as five nested segments and waves them. createBodyLayer chains seg0
 * through seg4, each a child of the one before, and the constructor walks the same chain into an
 * array. m_6973_ gives every segment a lagged swing whose speed and size depend on
 * entity.isBreathing(). Because each segment inherits its parent's transform, the swings add up
 * toward the tail.
 */
package com.ixnonex.client;

import com.ixnonex.entity.OliveSeaSnakeEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class OliveSeaSnakeModel<T extends OliveSeaSnakeEntity> extends HierarchicalModel<T> {
    private static final int SEGMENTS = 5;

    private final ModelPart root;
    private final ModelPart[] chain = new ModelPart[SEGMENTS];

    public OliveSeaSnakeModel(ModelPart root) {
        this.root = root.m_171324_("root");
        // Segment i lives under segment i-1, so each lookup must start from the previous segment
        // rather than from root.
        ModelPart current = this.root;
        for (int i = 0; i < SEGMENTS; i++) {
            current = current.m_171324_("seg" + i);
            this.chain[i] = current;
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_()
                .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 22.0F, 0.0F));
        // seg0 is 3 by 3 by 4 and spans z -4..0, so its rear face is at z 0.
        PartDefinition current = root.m_171599_("seg0",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1.5F, -1.5F, -4.0F, 3.0F, 3.0F, 4.0F),
                PartPose.f_171404_);
        for (int i = 1; i < SEGMENTS; i++) {
            // Segments get 0.3 thinner each step, from 2.7 at seg1 to 1.8 at seg4. Their texture
            // rows step by 5 from v 13 to v 28, so the sheet is 64 tall.
            float thickness = 3.0F - i * 0.3F;
            // seg1 sits at z 0, on seg0's rear face. Each later segment sits at z 4, the far end
            // of its 4-long parent.
            current = current.m_171599_("seg" + i,
                    CubeListBuilder.m_171558_().m_171514_(0, 8 + i * 5)
                            .m_171481_(-1.0F, -thickness / 2.0F, 0.0F, 2.0F, thickness, 4.0F),
                    PartPose.m_171419_(0.0F, 0.0F, i == 1 ? 0.0F : 4.0F));
        }
        return LayerDefinition.m_171565_(mesh, 32, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        boolean settled = entity.isBreathing();
        // While breathing, the wave is slower and smaller: rate 0.1 and amplitude 0.12 instead of
        // 0.22 and 0.3.
        float rate = settled ? 0.1F : 0.22F;
        float amplitude = settled ? 0.12F : 0.3F;
        for (int i = 0; i < SEGMENTS; i++) {
            // Each segment lags 0.7 behind the one before. Because of the nesting, seg4's final
            // swing combines its own value with those of its four parents.
            float wave = ageInTicks * rate - i * 0.7F;
            this.chain[i].f_104204_ = Mth.m_14031_(wave) * amplitude;
        }
        // Breathing fixes seg0 at -0.6 regardless of headPitch. Otherwise headPitch in degrees
        // becomes radians times 0.3, so 20 degrees gives about 0.105.
        this.chain[0].f_104203_ = settled ? -0.6F : headPitch * ((float) Math.PI / 180F) * 0.3F;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
