package com.ixnonex.client;

import com.ixnonex.entity.FlyingFishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Blocky flying fish with a pair of large gliding fins that spread while the fish is
 * gliding. Outside gliding the fins fold against the flanks and the fish drives
 * itself with a tail-led swim.
 */
public class FlyingFishModel<T extends FlyingFishEntity> extends HierarchicalModel<T> {

    /** Easing rates applied per animation call while spreading and folding the fins. */
    private static final float SPREAD_RATE = 0.45F;
    /**
     * Folding is slower than spreading. From full spread, 0.12 leaves 0.88, 0.77 and 0.68 after
     * three calls.
     */
    private static final float FOLD_RATE = 0.12F;

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart tail;
    private final ModelPart lobeUpper;
    private final ModelPart lobeLower;
    private final ModelPart wingLeft;
    private final ModelPart wingRight;

    /** 0 = fins folded against the body, 1 = fins fully spread. */
    private float spread;

    /** Fin spread kept per entity so each fish eases its own fins. */
    private final Map<T, Float> spreads = new WeakHashMap<>();

    public FlyingFishModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.tail = this.body.m_171324_("tail");
        this.lobeUpper = this.tail.m_171324_("lobe_upper");
        this.lobeLower = this.tail.m_171324_("lobe_lower");
        this.wingLeft = this.body.m_171324_("wing_left");
        this.wingRight = this.body.m_171324_("wing_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);

        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-1.5F, -1.5F, -4.0F, 3.0F, 3.0F, 8.0F),
                PartPose.m_171419_(0.0F, 21.0F, 0.0F));

        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 12).m_171481_(-0.5F, -1.0F, 0.0F, 1.0F, 2.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 4.0F));
        tail.m_171599_("lobe_upper",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 12).m_171481_(-0.5F, -3.0F, 0.0F, 1.0F, 3.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 3.0F));
        tail.m_171599_("lobe_lower",
                CubeListBuilder.m_171558_()
                        .m_171514_(22, 12).m_171481_(-0.5F, 0.0F, 0.0F, 1.0F, 5.0F, 4.0F),
                PartPose.m_171419_(0.0F, 0.0F, 3.0F));

        // Gliding fins. Offset from the pivot so zero-rotation lays them flat.
        body.m_171599_("wing_left",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 22).m_171481_(0.0F, -0.5F, -3.0F, 9.0F, 1.0F, 6.0F),
                PartPose.m_171419_(1.5F, 0.0F, -1.0F));
        body.m_171599_("wing_right",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 22).m_171480_()
                        .m_171481_(-9.0F, -0.5F, -3.0F, 9.0F, 1.0F, 6.0F),
                PartPose.m_171419_(-1.5F, 0.0F, -1.0F));

        // Every texture offset must fit within this 64x32 sheet.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        boolean gliding = entity.isGliding();

        float target = gliding ? 1.0F : 0.0F;
        float rate = gliding ? SPREAD_RATE : FOLD_RATE;
        // Each call closes a fixed fraction of the remaining gap. From 0 at the spread rate this
        // gives 0.45, then 0.6975, and it never overshoots.
        spread = spreads.getOrDefault(entity, 0.0F);
        spread += (target - spread) * rate;
        spreads.put(entity, spread);

        // fold is the complement of spread, so the folded and spread poses blend linearly.
        float fold = 1.0F - spread;

        // Folded fins swing back against the flanks.
        wingLeft.f_104204_ = -fold * 1.35F;
        wingRight.f_104204_ = fold * 1.35F;

        // Slight tilt that changes as they spread.
        wingLeft.f_104205_ = -spread * 0.12F + fold * 0.10F;
        wingRight.f_104205_ = spread * 0.12F - fold * 0.10F;

        // Stretch the fins out along their length as they spread.
        float stretch = 0.45F + spread * 0.55F;
        // stretch runs from 0.45 when folded to 1.0 when fully spread.
        wingLeft.f_233553_ = stretch;
        wingRight.f_233553_ = stretch;

        if (gliding) {
            // Subtle keep-alive so the glide never looks frozen.
            float buoy = Mth.m_14031_(ageInTicks * 1.2F) * 0.03F;
            wingLeft.f_104205_ += buoy;
            wingRight.f_104205_ -= buoy;
            // These parts are reset because the swim branch moves them, and they would otherwise
            // keep their last swim pose while gliding.
            tail.f_104204_ = 0.0F;
            lobeUpper.f_104204_ = 0.0F;
            lobeLower.f_104204_ = Mth.m_14031_(ageInTicks * 0.9F) * 0.25F;
            body.f_104203_ = 0.0F;
            body.f_104204_ = 0.0F;
            // Returns early so the swim pose below never overrides the glide.
            return;
        }

        // Swimming: body undulation grows with movement speed.
        float swim = ageInTicks * 0.5F;
        // power runs from 0.4 at rest up to 1.4 once limbSwingAmount reaches 1/6.
        float power = 0.4F + Math.min(limbSwingAmount * 6.0F, 1.0F);

        body.f_104204_ = Mth.m_14031_(swim) * 0.05F * power;
        // Phase lags of 0.9 and 1.4 send the wave from the body back to the tail tip.
        tail.f_104204_ = Mth.m_14031_(swim - 0.9F) * 0.35F * power;
        lobeUpper.f_104204_ = Mth.m_14031_(swim - 1.4F) * 0.40F * power;
        // Both lobes swing together.
        lobeLower.f_104204_ = lobeUpper.f_104204_;
        // Converts degrees to radians and keeps 30% of the pitch.
        body.f_104203_ = headPitch * 0.017453292F * 0.3F;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
