/*
 * Builds and animates the jelly. createBodyLayer nests a skirt under the bell and eight tentacles
 * under the skirt, and the constructor finds those parts again by the same names. Each frame the
 * animation reads the entity's pulse and its variant's tentacle length, stretches the bell and
 * skirt by the pulse, and swings each tentacle on a clock offset by its index.
 */
package com.ixnonex.client;

import com.ixnonex.entity.JellyEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * A bell, a skirt and a ring of trailing tentacles. The bell squashes and widens with the entity's
 * pulse, and the tentacle length comes from the variant.
 */
public class JellyModel<T extends JellyEntity> extends HierarchicalModel<T> {

    /**
     * Drives both the build loop and the lookup loop, so tentacle0 to tentacle7 are created and
     * found in step.
     */
    private static final int TENTACLES = 8;

    private final ModelPart root;
    private final ModelPart bell;
    private final ModelPart skirt;
    private final ModelPart[] tentacles = new ModelPart[TENTACLES];

    public JellyModel(ModelPart root) {
        // Lookups follow the nesting root, bell, skirt, tentacleN from createBodyLayer, so
        // renaming or reparenting a part there breaks this chain.
        this.root = root.m_171324_("root");
        this.bell = this.root.m_171324_("bell");
        this.skirt = this.bell.m_171324_("skirt");
        for (int i = 0; i < TENTACLES; i++) {
            tentacles[i] = skirt.m_171324_("tentacle" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition bell = root.m_171599_("bell", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4.0F, -5.0F, -4.0F, 8.0F, 5.0F, 8.0F),
                PartPose.m_171419_(0.0F, 18.0F, 0.0F));
        PartDefinition skirt = bell.m_171599_("skirt", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171481_(-3.0F, 0.0F, -3.0F, 6.0F, 3.0F, 6.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Tentacles are spaced evenly around the skirt, an eighth of a turn apart.
        for (int i = 0; i < TENTACLES; i++) {
            float angle = i * 0.7853982F;
            // reach multiplies both horizontal offsets and sets the radius of the ring of tentacle
            // roots; the roots sit 3 units down, at the skirt cube's lower edge.
            float reach = 2.3F;
            skirt.m_171599_("tentacle" + i, CubeListBuilder.m_171558_()
                    .m_171514_(0, 14).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 12.0F, 1.0F),
                    PartPose.m_171423_(
                            Mth.m_14031_(angle) * reach, 3.0F, Mth.m_14089_(angle) * reach,
                            0.0F, angle, 0.0F));
        }
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        float pulse = entity.getPulse(1.0F);
        float length = entity.getVariant().getTentacleLength();

        // At a pulse of 1 this factor falls to 0.72 while the next two rise to 1.16; at a pulse of
        // 0 all three are 1.
        bell.f_233554_ = 1.0F - 0.28F * pulse;
        bell.f_233553_ = 1.0F + 0.16F * pulse;
        bell.f_233555_ = 1.0F + 0.16F * pulse;
        skirt.f_233554_ = 1.0F + 0.20F * pulse;

        for (int i = 0; i < TENTACLES; i++) {
            ModelPart tentacle = tentacles[i];
            // A variant length of 6 gives a factor of 1, and 9 gives 1.5.
            tentacle.f_233554_ = length / 6.0F;
            float phase = ageInTicks * 0.06F - i * 0.4F;
            // Each tentacle lags the one before by 0.4 in phase, so the sway ripples round the
            // ring; a pulse of 1 halves the 0.16 amplitude to 0.08.
            tentacle.f_104203_ = Mth.m_14031_(phase - 1.2F) * (0.16F) * (1.0F - 0.5F * pulse);
            tentacle.f_104205_ = Mth.m_14089_(ageInTicks * 0.05F - i * 0.3F) * 0.12F;
        }
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
