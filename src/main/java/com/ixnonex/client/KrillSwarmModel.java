package com.ixnonex.client;

import com.ixnonex.entity.KrillSwarmEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * No body, only its members: fourteen small specks, as many shown as the swarm's density allows,
 * each circling loosely around its home position.
 */
public class KrillSwarmModel<T extends KrillSwarmEntity> extends HierarchicalModel<T> {

    private static final int SPECKS = 14;
    /** How far each speck strays from its home position. */
    private static final float SPREAD = 3.5F;

    private final ModelPart root;
    private final ModelPart[] specks = new ModelPart[SPECKS];

    public KrillSwarmModel(ModelPart root) {
        this.root = root.m_171324_("root");
        for (int i = 0; i < SPECKS; i++) {
            specks[i] = this.root.m_171324_("speck_" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        for (int i = 0; i < SPECKS; i++) {
            // Home positions come from a fixed pattern over the slot index.
            float x = (i * 7 % 9) - 4.0F;
            float y = 20.0F + (i * 5 % 7) - 3.0F;
            float z = (i * 11 % 9) - 4.0F;
            root.m_171599_("speck_" + i, CubeListBuilder.m_171558_()
                    .m_171514_(i % 4 * 4, i / 4 * 4)
                    .m_171481_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F),
                    PartPose.m_171419_(x, y, z));
        }
        return LayerDefinition.m_171565_(mesh, 16, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        float density = entity.getDensity();
        for (int i = 0; i < SPECKS; i++) {
            // At least two specks always show, even at density 0. Density 0.5 shows 7, and density
            // above 1 still shows all 14.
            specks[i].f_104207_ = i < Math.max(2, Math.round(SPECKS * density));
            // Each member's circle is a little distinct, so the swarm reads as a milling whole rather
            // than one blob rotating rigidly.
            float ring = ageInTicks * 0.06F + i * 1.31F;
            // These must stay the same as the home formulas in createBodyLayer, since the
            // positions set here replace the baked ones.
            float baseX = (i * 7 % 9) - 4.0F;
            float baseZ = (i * 11 % 9) - 4.0F;
            // Offsets reach at most 1.4 sideways (3.5 * 0.4) and 1.05 vertically (3.5 * 0.3).
            specks[i].f_104200_ = baseX + Mth.m_14031_(ring) * SPREAD * 0.40F;
            specks[i].f_104201_ = 20.0F + (i * 5 % 7) - 3.0F + Mth.m_14031_(ring * 0.8F + 1.0F) * SPREAD * 0.3F;
            specks[i].f_104202_ = baseZ + Mth.m_14089_(ring * 0.7F) * SPREAD * 0.40F;
            specks[i].f_104204_ = ring;
        }
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
