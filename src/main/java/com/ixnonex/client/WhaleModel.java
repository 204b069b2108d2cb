package com.ixnonex.client;

import com.ixnonex.entity.BaleenWhaleEntity;
import com.ixnonex.entity.WhaleVariant;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * One mesh shared by all whale variants; the renderer scales it per variant and this model shows
 * or hides variant-specific parts. Procedural swim: the body undulates with a wave that lags and
 * grows toward the fluke, pectorals sweep, and the chest pitches up while blowing or breaching.
 */
public class WhaleModel<T extends BaleenWhaleEntity> extends HierarchicalModel<T> {

    // Phase lag between successive body segments of the swim wave.
    private static final float LAG = 1.1F;

    private final ModelPart root;
    private final ModelPart chest;
    private final ModelPart mid;
    private final ModelPart tail;
    private final ModelPart fluke;
    private final ModelPart head;
    private final ModelPart forehead;
    private final ModelPart dorsal;
    private final ModelPart pectoralLeft;
    private final ModelPart pectoralRight;
    private final ModelPart longPectoralLeft;
    private final ModelPart longPectoralRight;

    public WhaleModel(ModelPart root) {
        // These names and their nesting must match the parts built in createBodyLayer.
        this.root = root.m_171324_("root");
        this.chest = this.root.m_171324_("chest");
        this.mid = this.chest.m_171324_("mid");
        this.tail = this.mid.m_171324_("tail");
        this.fluke = this.tail.m_171324_("fluke");
        this.head = this.chest.m_171324_("head");
        this.forehead = this.head.m_171324_("forehead");
        this.dorsal = this.mid.m_171324_("dorsal");
        this.pectoralLeft = this.chest.m_171324_("pectoral_left");
        this.pectoralRight = this.chest.m_171324_("pectoral_right");
        this.longPectoralLeft = this.chest.m_171324_("long_pectoral_left");
        this.longPectoralRight = this.chest.m_171324_("long_pectoral_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);

        // The chest is the trunk; the rest of the body chains off it toward the tail (+Z)
        // and the head (-Z).
        PartDefinition chest = root.m_171599_("chest",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-6, -6, -8, 12, 12, 16),
                PartPose.m_171419_(0, 16, -6));

        // The pivot at z 8 is the chest's rear face (-8 + 16). Tail at z 14 and fluke at z 12
        // likewise sit at the end of their parent's length.
        PartDefinition mid = chest.m_171599_("mid",
                CubeListBuilder.m_171558_().m_171514_(0, 30)
                        .m_171481_(-4.5F, -4.5F, 0, 9, 9, 14),
                PartPose.m_171419_(0, 0, 8));
        PartDefinition tail = mid.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(0, 56)
                        .m_171481_(-2.5F, -2.5F, 0, 5, 5, 12),
                PartPose.m_171419_(0, 0, 14));
        // The fluke pivots along its own leading edge (local Z 0), so pitching moves the
        // trailing edge up and down.
        tail.m_171599_("fluke",
                CubeListBuilder.m_171558_().m_171514_(0, 76)
                        .m_171481_(-10, -0.5F, 0, 20, 1, 8),
                PartPose.m_171419_(0, 0, 12));

        // Pivots at the chest's front face, z -8. The forehead pivots at the head's front face and
        // reaches 10 further forward.
        PartDefinition head = chest.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(60, 0)
                        .m_171481_(-5, -4.5F, -8, 10, 9, 8),
                PartPose.m_171419_(0, 0.5F, -8));
        // Boxy forehead for the sperm whale (hidden on other variants).
        head.m_171599_("forehead",
                CubeListBuilder.m_171558_().m_171514_(60, 20)
                        .m_171481_(-5.5F, -6, -10, 11, 11, 10),
                PartPose.m_171419_(0, -0.5F, -8));

        mid.m_171599_("dorsal",
                CubeListBuilder.m_171558_().m_171514_(60, 44)
                        .m_171481_(-0.5F, -3, -2, 1, 3, 7),
                PartPose.m_171419_(0, -4.5F, 3));

        // Stubby pectorals and the humpback's long flippers on each side (only one pair is
        // shown per variant). The right side mirrors the left.
        chest.m_171599_("pectoral_left",
                CubeListBuilder.m_171558_().m_171514_(60, 56)
                        .m_171481_(0, -0.5F, -3, 8, 1, 6),
                PartPose.m_171423_(6, 3, -3, 0, 0, 0.25F));
        // x -6 is the chest's right side. The box runs from -8 to 0 so the fin extends outward,
        // the reverse of the left fin.
        chest.m_171599_("pectoral_right",
                CubeListBuilder.m_171558_().m_171514_(60, 56).m_171480_()
                        .m_171481_(-8, -0.5F, -3, 8, 1, 6),
                PartPose.m_171423_(-6, 3, -3, 0, 0, -0.25F));
        chest.m_171599_("long_pectoral_left",
                CubeListBuilder.m_171558_().m_171514_(60, 66)
                        .m_171481_(0, -0.5F, -2, 18, 1, 4),
                PartPose.m_171423_(6, 3, -3, 0, 0, 0.25F));
        chest.m_171599_("long_pectoral_right",
                CubeListBuilder.m_171558_().m_171514_(60, 66).m_171480_()
                        .m_171481_(-18, -0.5F, -2, 18, 1, 4),
                PartPose.m_171423_(-6, 3, -3, 0, 0, -0.25F));

        // 128 by 128 must cover every UV offset above, the lowest at v 76.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T whale, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        WhaleVariant variant = whale.getVariant();
        // Every flag is assigned true or false on every call, so no part keeps its visibility from
        // an earlier frame or another whale.
        this.forehead.f_104207_ = variant == WhaleVariant.SPERM;           // head hump
        this.dorsal.f_104207_ = variant == WhaleVariant.HUMPBACK || variant == WhaleVariant.BLUE;
        boolean longWings = variant == WhaleVariant.HUMPBACK;
        this.longPectoralLeft.f_104207_ = longWings;
        this.longPectoralRight.f_104207_ = longWings;
        this.pectoralLeft.f_104207_ = !longWings;
        this.pectoralRight.f_104207_ = !longWings;

        // 0.035 rad per tick gives one full wave about every 180 ticks, whatever the drive.
        float time = ageInTicks * 0.035F;                                  // ambient cruise wave
        // Ranges from 0.5 to 1.5, saturating once limbSwingAmount reaches 0.25.
        float drive = 0.5F + Math.min(limbSwingAmount * 4.0F, 1.0F);       // idle glide → full energy

        // Undulation: amplitude grows toward the tail and each segment trails the previous by
        // LAG in phase.
        this.chest.f_104203_ = Mth.m_14031_(time) * 0.015F * drive;
        // At full drive the swing grows from ±0.0225 rad at the chest to ±0.27 rad at the fluke
        // (0.18 × 1.5).
        this.mid.f_104203_ = Mth.m_14031_(time - LAG) * 0.04F * drive;
        this.tail.f_104203_ = Mth.m_14031_(time - 2 * LAG) * 0.10F * drive;
        this.fluke.f_104203_ = Mth.m_14031_(time - 3 * LAG) * 0.18F * drive;

        // Pitch the nose up while blowing, and more steeply while breaching.
        float pitch = whale.isBlowing() ? -0.22F : 0.0F;
        // Breaching replaces the blowing pitch rather than adding to it: the result is -0.75, not
        // -0.97.
        if (whale.isBreaching()) {
            pitch = -0.75F;
        }
        // Added after the wave so the swim motion rides on top of the tilt. Mid, tail, head and
        // fins all hang off the chest, so the whole body pitches.
        this.chest.f_104203_ += pitch;

        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F) * 0.2F;
        // Follows the look direction at 20% of yaw and 15% of pitch: a 45° turn gives about 0.16
        // rad.
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F) * 0.15F;

        // Counter-phased pectoral sweep; humpbacks sweep their long flippers wider.
        float flap = Mth.m_14031_(time * 0.8F) * (longWings ? 0.35F : 0.12F) * drive;
        // All four fins are posed even when hidden, so a pair shown later is already in step.
        this.pectoralLeft.f_104203_ = flap;
        this.pectoralRight.f_104203_ = -flap;
        this.longPectoralLeft.f_104203_ = flap;
        this.longPectoralRight.f_104203_ = -flap;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
