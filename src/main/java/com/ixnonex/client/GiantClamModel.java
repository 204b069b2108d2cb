package com.ixnonex.client;

import com.ixnonex.entity.GiantClamEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * A giant clam: two broad, ribbed valves hinged along the back, an exposed mantle,
 * and a pearl that only shows when the clam is open enough.
 *
 * <h2>Texture layout</h2>
 * <pre>
 *  0,  0  upper valve
 *  0, 15  lower valve
 *  0, 32  rib
 * 52,  0  mantle
 * 52, 14  pearl
 * </pre>
 * Each valve is a 12x3x11 box with three ribs along its outer face. Both valves
 * share the same pivot.
 */
public class GiantClamModel<T extends GiantClamEntity> extends HierarchicalModel<T> {

    /** Opening angle of the upper valve at full gape, in radians. */
    private static final float GAPE_ANGLE = 0.85F;

    private final ModelPart root;
    private final ModelPart upperShell;
    private final ModelPart lowerShell;
    private final ModelPart mantle;
    private final ModelPart pearl;

    public GiantClamModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.upperShell = this.root.m_171324_("upper_shell");
        this.lowerShell = this.root.m_171324_("lower_shell");
        this.mantle = this.root.m_171324_("mantle");
        this.pearl = this.root.m_171324_("pearl");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);

        // The valve spans z -11 to 0 from a pivot at z 5, so the hinge is its back edge. The ribs
        // overhang the sides by half a unit and sit on top of the valve.
        root.m_171599_("upper_shell",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-6.0F, -3.0F, -11.0F, 12.0F, 3.0F, 11.0F) // upper valve
                        .m_171514_(0, 32).m_171481_(-6.5F, -3.5F, -10.0F, 13.0F, 1.0F, 2.0F) // ribs
                        .m_171514_(0, 32).m_171481_(-6.5F, -3.5F, -6.0F, 13.0F, 1.0F, 2.0F)
                        .m_171514_(0, 32).m_171481_(-6.5F, -3.5F, -2.0F, 13.0F, 1.0F, 2.0F),
                PartPose.m_171419_(0.0F, 23.0F, 5.0F));

        // The lower valve hangs below the shared pivot, and its ribs stick out underneath it.
        root.m_171599_("lower_shell",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 15).m_171481_(-6.0F, 0.0F, -11.0F, 12.0F, 3.0F, 11.0F)
                        .m_171514_(0, 32).m_171481_(-6.5F, 2.5F, -10.0F, 13.0F, 1.0F, 2.0F)
                        .m_171514_(0, 32).m_171481_(-6.5F, 2.5F, -6.0F, 13.0F, 1.0F, 2.0F)
                        .m_171514_(0, 32).m_171481_(-6.5F, 2.5F, -2.0F, 13.0F, 1.0F, 2.0F),
                PartPose.m_171419_(0.0F, 23.0F, 5.0F));

        // Mantle: the flesh on display when the clam is open. It is a separate part
        // because it is hidden while closed.
        root.m_171599_("mantle",
                CubeListBuilder.m_171558_().m_171514_(52, 0).m_171481_(-5.0F, -1.5F, -9.0F, 10.0F, 3.0F, 9.0F),
                PartPose.m_171419_(0.0F, 23.0F, 5.0F));

        root.m_171599_("pearl",
                CubeListBuilder.m_171558_().m_171514_(52, 14).m_171481_(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F),
                PartPose.m_171419_(0.0F, 22.0F, 0.0F));

        // Every texture offset must fit within this 96x48 sheet.
        return LayerDefinition.m_171565_(mesh, 96, 48);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Angles scale with gape. For example, gape 1.0 opens the upper valve 0.85 rad and the
        // lower valve 0.2125 rad.
        float gape = entity.getGape(0.0F);

        // Valves rotate about the back hinge; the lower valve moves a quarter as much.
        upperShell.f_104203_ = -gape * GAPE_ANGLE;
        lowerShell.f_104203_ = gape * GAPE_ANGLE * 0.25F;

        // The mantle stays hidden until gape passes 0.05.
        mantle.f_104207_ = gape > 0.05F;
        // The mantle breathes ±0.25 around its 23.0 pivot.
        mantle.f_104201_ = 23.0F + Mth.m_14031_(ageInTicks * 0.09F) * 0.25F;

        // The pearl shows once the clam is open past about a third, and bobs slowly.
        pearl.f_104207_ = entity.hasPearl() && gape > 0.35F;
        // The pearl bobs ±0.30 around a rest height of 22.0.
        pearl.f_104201_ = 22.0F + Mth.m_14031_(ageInTicks * 0.12F) * 0.30F;
        // Yaw keeps growing with age, so the pearl spins steadily, making a full turn about every
        // 209 ticks.
        pearl.f_104204_ = ageInTicks * 0.03F;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
