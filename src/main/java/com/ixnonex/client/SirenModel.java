package com.ixnonex.client;

import com.ixnonex.entity.SirenEntity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The siren model — a humanoid torso and arms above a long fishtail. While she
 * sings the head tilts, the arms part and the tail stills.
 */
public class SirenModel<T extends SirenEntity> extends HierarchicalModel<T> {

    private final ModelPart root;
    private final ModelPart torso;
    private final ModelPart head;
    private final ModelPart hair;
    private final ModelPart armLeft;
    private final ModelPart armRight;
    private final ModelPart tail0;
    private final ModelPart tail1;
    private final ModelPart fluke;

    /** Smoothed 0..1 "singing" blend, eased so the arms part and settle gently. */
    private float song;

    /** Per-siren smoothed blend, so several sirens sharing this model keep their own pose. */
    private final Map<SirenEntity, Float> songs = new WeakHashMap<>();

    /**
     * The lookups mirror the tree in createBodyLayer: hair sits under head, and tail_1 and fluke
     * chain down from tail_0.
     */
    public SirenModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.torso = this.root.m_171324_("torso");
        this.head = this.torso.m_171324_("head");
        this.hair = this.head.m_171324_("hair");
        this.armLeft = this.torso.m_171324_("arm_left");
        this.armRight = this.torso.m_171324_("arm_right");
        this.tail0 = this.torso.m_171324_("tail_0");
        this.tail1 = this.tail0.m_171324_("tail_1");
        this.fluke = this.tail1.m_171324_("fluke");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        PartDefinition torso = root.m_171599_("torso",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-4.0f, -10.0f, -2.0f, 8.0f, 10.0f, 4.0f),
                PartPose.m_171419_(0.0f, 12.0f, 0.0f));

        PartDefinition head = torso.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(24, 0)
                        .m_171481_(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f),
                PartPose.m_171419_(0.0f, -10.0f, 0.0f));
        head.m_171599_("hair",
                CubeListBuilder.m_171558_().m_171514_(0, 15)
                        .m_171481_(-4.5f, -8.5f, -4.5f, 9.0f, 16.0f, 9.0f),
                PartPose.f_171404_);

        torso.m_171599_("arm_left",
                CubeListBuilder.m_171558_().m_171514_(40, 16)
                        .m_171481_(-1.0f, -1.0f, -1.5f, 3.0f, 11.0f, 3.0f),
                PartPose.m_171419_(4.0f, -9.0f, 0.0f));
        // The texture is mirrored, and the box is shifted to -2..1 against the left arm's -1..2,
        // so the arms mirror about pivots ±4.
        torso.m_171599_("arm_right",
                CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_()
                        .m_171481_(-2.0f, -1.0f, -1.5f, 3.0f, 11.0f, 3.0f),
                PartPose.m_171419_(-4.0f, -9.0f, 0.0f));

        // Fishtail chain: waist → tail stalk → fluke.
        PartDefinition tail0 = torso.m_171599_("tail_0",
                CubeListBuilder.m_171558_().m_171514_(0, 41)
                        .m_171481_(-3.0f, 0.0f, -2.0f, 6.0f, 9.0f, 4.0f),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        PartDefinition tail1 = tail0.m_171599_("tail_1",
                CubeListBuilder.m_171558_().m_171514_(22, 41)
                        .m_171481_(-2.0f, 0.0f, -1.5f, 4.0f, 9.0f, 3.0f),
                PartPose.m_171419_(0.0f, 9.0f, 0.0f));
        tail1.m_171599_("fluke",
                CubeListBuilder.m_171558_().m_171514_(38, 41)
                        .m_171481_(-6.0f, 0.0f, -0.5f, 12.0f, 6.0f, 1.0f),
                PartPose.m_171419_(0.0f, 9.0f, 0.0f));

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Ease toward the entity's singing state (smoothed so the gesture swells in/out).
        float target = entity.isSinging() ? 1.0f : 0.0f;
        // Each call closes 10% of the remaining gap: from 0 toward 1 the value reads 0.1, 0.19,
        // 0.271, and it never lands exactly on the target.
        this.song = this.songs.getOrDefault(entity, 0.0f);
        this.song += (target - this.song) * 0.1f;
        this.songs.put(entity, this.song);

        // Slow drift (always) for a living, waterborne sway.
        float drift = Mth.m_14031_(ageInTicks * 0.05f);
        float swish = ageInTicks * 0.14f;
        // Capped at 1, so the swim pump is full once limbSwingAmount reaches 0.2.
        float swim = Math.min(limbSwingAmount * 5.0f, 1.0f);

        // Torso sways gently; head tilts and arms part while singing.
        this.torso.f_104203_ = drift * 0.04f;
        this.head.f_104203_ = Mth.m_14179_(this.song, drift * 0.05f, -0.9f);
        this.head.f_104204_ = Mth.m_14179_(this.song, netHeadYaw * 0.017453292f * 0.15f, 0.0f);
        this.armLeft.f_104205_ = Mth.m_14179_(this.song, 0.08f + drift * 0.03f, -1.15f);
        // The right arm copies the left, negated here and unnegated below, so the left values must
        // be set first.
        this.armRight.f_104205_ = -this.armLeft.f_104205_;
        this.armLeft.f_104203_ = Mth.m_14179_(this.song, drift * 0.05f, -0.35f);
        this.armRight.f_104203_ = this.armLeft.f_104203_;

        // Fishtail: a gentle sway idling, pumping harder as she swims and
        // fading while she sings. The outer segments lag and swing wider.
        float tailAmp = (0.1f + swim * 0.25f) * (1.0f - this.song);
        this.tail0.f_104205_ = Mth.m_14031_(swish) * tailAmp;
        this.tail1.f_104205_ = Mth.m_14031_(swish - 0.7f) * tailAmp * 1.5f;
        this.fluke.f_104205_ = Mth.m_14031_(swish - 1.3f) * tailAmp * 1.8f;

        // Hair: a soft flutter, a few degrees either way.
        this.hair.f_104203_ = 0.05f + drift * 0.06f;
        this.hair.f_104205_ = drift * 0.05f;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
