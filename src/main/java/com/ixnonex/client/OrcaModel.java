/*
 * Builds and animates a segmented killer-whale model. createBodyLayer defines a part tree in which
 * chest carries mid, tail and fluke as a chain, plus dorsal, head and both flippers. The
 * constructor fetches those same parts by the names used there, so renaming a part means changing
 * both places. Each frame m_6973_ rewrites the parts' rotations from the entity's age, movement
 * amount and head angles, and it keeps no state between calls.
 */
package com.ixnonex.client;

import com.ixnonex.entity.OrcaEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Orca (killer whale): tail flukes drive the stroke, the chest and mid pivots
 * add secondary body undulation, and the dorsal fin banks with the turn.
 */
public class OrcaModel<T extends OrcaEntity> extends HierarchicalModel<T> {
    /**
     * Phase delay added per segment down the chain, in the same units as ageInTicks * 0.16, so the
     * fluke trails the chest by three LAG, which is 2.4.
     */
    private static final float LAG = 0.8F;

    private final ModelPart root;
    private final ModelPart chest;
    private final ModelPart mid;
    private final ModelPart tail;
    private final ModelPart fluke;
    private final ModelPart dorsal;
    private final ModelPart head;
    private final ModelPart flipperLeft;
    private final ModelPart flipperRight;

    public OrcaModel(ModelPart root) {
        // Parts are nested, so turning chest also carries mid, tail and fluke, and each child's
        // own rotation adds on top.
        this.root = root.m_171324_("root");
        this.chest = this.root.m_171324_("chest");
        this.mid = this.chest.m_171324_("mid");
        this.tail = this.mid.m_171324_("tail");
        this.fluke = this.tail.m_171324_("fluke");
        this.dorsal = this.chest.m_171324_("dorsal");
        this.head = this.chest.m_171324_("head");
        this.flipperLeft = this.chest.m_171324_("flipper_left");
        this.flipperRight = this.chest.m_171324_("flipper_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);

        PartDefinition chest = root.m_171599_("chest", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4.0F, -4.0F, -6.0F, 8.0F, 8.0F, 12.0F), PartPose.m_171419_(0.0F, 18.0F, -3.0F));

        PartDefinition mid = chest.m_171599_("mid", CubeListBuilder.m_171558_()
                .m_171514_(0, 20).m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 9.0F), PartPose.m_171419_(0.0F, 0.0F, 6.0F));

        PartDefinition tail = mid.m_171599_("tail", CubeListBuilder.m_171558_()
                .m_171514_(0, 36).m_171481_(-1.5F, -2.0F, 0.0F, 3.0F, 4.0F, 8.0F), PartPose.m_171419_(0.0F, 0.0F, 9.0F));

        // The fluke pivot sits at z 8, the end of the 8-long tail, just as the tail sits at z 9 on
        // the 9-long mid, so each segment hinges at its parent's rear face.
        tail.m_171599_("fluke", CubeListBuilder.m_171558_()
                .m_171514_(24, 36).m_171481_(-6.0F, -0.5F, 0.0F, 12.0F, 1.0F, 5.0F), PartPose.m_171419_(0.0F, 0.0F, 8.0F));

        chest.m_171599_("dorsal", CubeListBuilder.m_171558_()
                .m_171514_(40, 0).m_171481_(-0.5F, -10.0F, -2.0F, 1.0F, 10.0F, 6.0F), PartPose.m_171419_(0.0F, -4.0F, 1.0F));

        chest.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(32, 20).m_171481_(-3.5F, -3.0F, -5.0F, 7.0F, 6.0F, 5.0F), PartPose.m_171419_(0.0F, 0.5F, -6.0F));

        chest.m_171599_("flipper_left", CubeListBuilder.m_171558_()
                .m_171514_(24, 48).m_171481_(0.0F, -0.5F, -2.0F, 6.0F, 1.0F, 5.0F),
                PartPose.m_171423_(4.0F, 2.0F, -2.0F, 0.0F, 0.0F, 0.3F));

        chest.m_171599_("flipper_right", CubeListBuilder.m_171558_()
                .m_171514_(24, 48).m_171480_().m_171481_(-6.0F, -0.5F, -2.0F, 6.0F, 1.0F, 5.0F),
                PartPose.m_171423_(-4.0F, 2.0F, -2.0F, 0.0F, 0.0F, -0.3F));

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        float phase = ageInTicks * 0.16F;
        // power never drops below 0.35, so an idle whale still strokes, and it tops out at 1.35
        // once limbSwingAmount reaches about 0.167; for example, 0.1 gives 0.35 + 0.6 = 0.95.
        float power = 0.35F + Math.min(limbSwingAmount * 6.0F, 1.0F);

        // Flukes drive the stroke; body sections ripple rearward in sequence.
        chest.f_104203_ = Mth.m_14031_(phase) * 0.02F * power;
        // Amplitudes grow rearward (0.02, 0.07, 0.16, 0.28), so the motion is slight at the chest
        // and largest at the fluke.
        mid.f_104203_ = Mth.m_14031_(phase - LAG) * 0.07F * power;
        tail.f_104203_ = Mth.m_14031_(phase - LAG * 2.0F) * 0.16F * power;
        fluke.f_104203_ = Mth.m_14031_(phase - LAG * 3.0F) * 0.28F * power;

        // 0.017453292 converts degrees to radians, and the head follows only 35% of the yaw and
        // 25% of the pitch.
        head.f_104204_ = netHeadYaw * 0.017453292F * 0.35F;
        head.f_104203_ = headPitch * 0.017453292F * 0.25F;

        // The flipper cycle runs at 0.6 of the body phase, and the right flipper gets the negated
        // value so the pair mirror each other.
        float roll = Mth.m_14089_(phase * 0.6F) * 0.25F * power;
        flipperLeft.f_104203_ = roll;
        flipperRight.f_104203_ = -roll;

        // Bank the dorsal fin and the whole body into yaw turns.
        float bank = Mth.m_14036_(netHeadYaw * 0.006F, -0.25F, 0.25F);
        // bank is netHeadYaw * 0.006 held within plus or minus 0.25, which it reaches at about
        // 41.7 degrees of yaw; the root takes half of it, so the whole body leans less than the
        // fin.
        dorsal.f_104205_ = bank;
        root.f_104205_ = bank * 0.5F;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
