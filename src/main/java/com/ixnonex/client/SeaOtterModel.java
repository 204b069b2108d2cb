package com.ixnonex.client;

import com.ixnonex.entity.SeaOtterEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The otter part tree: {@code root > body > rear > tail}, with the head and
 * fore paws on the body and the hind paws on the rear.
 *
 * <p>In water the pose is driven by a swim wave; ashore by the stride. While
 * the otter rolls onto her back, the pose blends toward floating on her back.
 */
public class SeaOtterModel<T extends SeaOtterEntity> extends HierarchicalModel<T> {
    /** Resting height of the body pivot. */
    private static final float BODY_PIVOT_Y = 20.0F;
    /** Extra lift applied to the rolled root while floating. */
    private static final float FLOAT_LIFT = -3.0F;
    private static final float JUGGLE = 1.4F;
    /** Sideways reach of a paw holding something. */
    private static final float REACH_OUT = 1.35F;

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart rear;
    private final ModelPart tail;
    private final ModelPart head;
    private final ModelPart foreLeft;
    private final ModelPart foreRight;
    private final ModelPart hindLeft;
    private final ModelPart hindRight;

    /** Captured per frame to interpolate the roll amount. */
    private float partialTick;

    /**
     * Lookups must match the names and nesting in createBodyLayer. The hind paws hang off rear so
     * they ride its bend.
     */
    public SeaOtterModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.rear = this.body.m_171324_("rear");
        this.tail = this.rear.m_171324_("tail");
        this.head = this.body.m_171324_("head");
        this.foreLeft = this.body.m_171324_("fore_left");
        this.foreRight = this.body.m_171324_("fore_right");
        this.hindLeft = this.rear.m_171324_("hind_left");
        this.hindRight = this.rear.m_171324_("hind_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // BODY_PIVOT_Y is the same constant the animation restores every frame and that
        // floatOnBack shifts onto the root.
        PartDefinition body = root.m_171599_("body",
            CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-2.5F, -2.5F, 0.0F, 5.0F, 5.0F, 7.0F),
            PartPose.m_171419_(0.0F, BODY_PIVOT_Y, -4.0F));

        PartDefinition rear = body.m_171599_("rear",
            CubeListBuilder.m_171558_().m_171514_(0, 12)
                .m_171481_(-2.0F, -2.0F, 0.0F, 4.0F, 4.0F, 5.0F),
            PartPose.m_171419_(0.0F, 0.5F, 7.0F));

        rear.m_171599_("tail",
            CubeListBuilder.m_171558_().m_171514_(0, 21)
                .m_171481_(-1.5F, -1.0F, 0.0F, 3.0F, 2.0F, 7.0F),
            PartPose.m_171419_(0.0F, 0.5F, 5.0F));

        // One part holds two cubes, skull and muzzle, each with its own texture offset.
        body.m_171599_("head",
            CubeListBuilder.m_171558_()
                .m_171514_(24, 0).m_171481_(-2.5F, -2.0F, -4.0F, 5.0F, 4.0F, 4.0F)
                .m_171514_(44, 0).m_171481_(-1.5F, -0.5F, -5.5F, 3.0F, 2.0F, 2.0F),
            PartPose.m_171419_(0.0F, -0.5F, 0.0F));

        body.m_171599_("fore_left",
            CubeListBuilder.m_171558_().m_171514_(24, 12)
                .m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F),
            PartPose.m_171419_(2.0F, 1.5F, 1.5F));
        body.m_171599_("fore_right",
            CubeListBuilder.m_171558_().m_171514_(24, 12).m_171480_()
                .m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F),
            PartPose.m_171419_(-2.0F, 1.5F, 1.5F));

        rear.m_171599_("hind_left",
            CubeListBuilder.m_171558_().m_171514_(34, 12)
                .m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F),
            PartPose.m_171419_(1.8F, 1.5F, 3.0F));
        rear.m_171599_("hind_right",
            CubeListBuilder.m_171558_().m_171514_(34, 12).m_171480_()
                .m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F),
            PartPose.m_171419_(-1.8F, 1.5F, 3.0F));

        // The sheet is 64 wide and 32 tall, and all texture offsets above must fit inside it.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
        super.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        // Stored so m_6973_, which receives no partial tick, can interpolate the roll. It holds
        // whatever the last call here stored.
        this.partialTick = partialTick;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // reset the float offsets every frame so they don't linger after a roll.
        this.root.f_104205_ = 0.0F;
        this.root.f_104201_ = 0.0F;
        // The body height is restored too, because floatOnBack lowers it toward 0 as roll rises.
        this.body.f_104201_ = BODY_PIVOT_Y;

        // Both gaits write every part that floatOnBack blends from, so the blend always starts
        // from this frame's gait.
        if (entity.m_20069_()) {
            this.swim(limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        } else {
            this.scamper(limbSwing, limbSwingAmount, netHeadYaw, headPitch);
        }

        float roll = entity.getRollAmount(this.partialTick);
        // This runs after the gait so it blends from it. At roll 0 the gait pose stands unchanged.
        if (roll > 0.0F) {
            this.floatOnBack(entity, ageInTicks, roll);
        }
    }

    /* === locomotion === */

    /** Swim wave; speed only adds thrust. */
    private void swim(float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float wave = ageInTicks * 0.25F;
        // thrust runs from 0.3 to 1.3 and is full at limbSwingAmount 0.2. The wave keeps moving
        // even with no speed.
        float thrust = 0.3F + Math.min(limbSwingAmount * 5.0F, 1.0F);

        // serpentine: the tail whips off the body.
        this.body.f_104203_ = Mth.m_14031_(wave) * 0.12F * thrust;
        this.rear.f_104203_ = Mth.m_14031_(wave - 0.7F) * 0.2F * thrust;
        this.tail.f_104203_ = Mth.m_14031_(wave - 1.4F) * 0.28F * thrust;

        this.body.f_104204_ = 0.0F;
        this.rear.f_104204_ = 0.0F;

        this.head.f_104204_ = netHeadYaw * 0.017453292F * 0.5F;
        this.head.f_104203_ = headPitch * 0.017453292F * 0.4F;

        // Fore paws stay tucked at a fixed -0.8. Their side angles are cleared because floatOnBack
        // sets them on the same shared parts.
        this.foreLeft.f_104203_ = -0.8F;
        this.foreRight.f_104203_ = -0.8F;
        this.foreLeft.f_104205_ = 0.0F;
        this.foreRight.f_104205_ = 0.0F;

        this.hindLeft.f_104203_ = Mth.m_14031_(wave - 1.2F) * 0.5F * thrust;
        // Hind paws kick together, trailing the body by 1.2 in wave.
        this.hindRight.f_104203_ = this.hindLeft.f_104203_;
    }

    /** Ashore gait: stride from travel distance, effort from ground speed. */
    private void scamper(float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch) {
        float stride = limbSwing * 0.7F;
        // effort runs from 0 to 1 and is full at limbSwingAmount 0.25. Standing still, every limb
        // term is 0 and the tail rests at 0.2.
        float effort = Math.min(limbSwingAmount * 4.0F, 1.0F);

        // Body and rear sway at twice the stride rate, with the rear trailing by 0.8.
        this.body.f_104203_ = Mth.m_14031_(stride * 2.0F) * 0.15F * effort;
        this.rear.f_104203_ = Mth.m_14031_(stride * 2.0F - 0.8F) * 0.2F * effort;
        this.tail.f_104203_ = 0.2F + Mth.m_14031_(stride) * 0.1F * effort;

        this.body.f_104204_ = 0.0F;
        this.rear.f_104204_ = 0.0F;

        this.head.f_104204_ = netHeadYaw * 0.017453292F * 0.5F;
        this.head.f_104203_ = headPitch * 0.017453292F * 0.4F;

        this.foreLeft.f_104203_ = Mth.m_14089_(stride) * 1.1F * effort;
        this.foreRight.f_104203_ = Mth.m_14089_(stride + (float) Math.PI) * 1.1F * effort;
        this.foreLeft.f_104205_ = 0.0F;
        this.foreRight.f_104205_ = 0.0F;

        // Diagonal pairs move together: fore left with hind right, and fore right with hind left.
        this.hindLeft.f_104203_ = Mth.m_14089_(stride + (float) Math.PI) * 0.9F * effort;
        this.hindRight.f_104203_ = Mth.m_14089_(stride) * 0.9F * effort;
    }

    /* === on her back === */

    /**
     * Blends the current pose toward floating belly-up by {@code roll}: rolled
     * root, bobbing body and tail, fore paws at her chest, working them while
     * playing or eating, and reaching out with any paw that holds something.
     */
    private void floatOnBack(T entity, float ageInTicks, float roll) {
        float bob = Mth.m_14031_(ageInTicks * 0.07F);
        boolean idle = !entity.isEating() && !entity.isPlaying();

        // move the pivot from the body to the root so the roll turns about it.
        this.root.f_104201_ = BODY_PIVOT_Y * roll + FLOAT_LIFT * roll;
        this.body.f_104201_ = BODY_PIVOT_Y - BODY_PIVOT_Y * roll;

        // At roll 1 the turn is 0.92 π, about 2.89 rad, stopping short of a full half turn.
        this.root.f_104205_ = (float) Math.PI * 0.92F * roll;

        this.body.f_104203_ = Mth.m_14179_(roll, this.body.f_104203_, bob * 0.04F);
        this.rear.f_104203_ = Mth.m_14179_(roll, this.rear.f_104203_, 0.1F + bob * 0.05F);
        this.tail.f_104203_ = Mth.m_14179_(roll, this.tail.f_104203_, -0.15F + bob * 0.08F);

        this.head.f_104203_ = Mth.m_14179_(roll, this.head.f_104203_, 0.25F);
        this.head.f_104204_ = Mth.m_14179_(roll, this.head.f_104204_, bob * 0.15F);

        this.hindLeft.f_104203_ = Mth.m_14179_(roll, this.hindLeft.f_104203_, -0.6F + bob * 0.25F);
        // The hind paws bob in opposite directions about -0.6.
        this.hindRight.f_104203_ = Mth.m_14179_(roll, this.hindRight.f_104203_, -0.6F - bob * 0.25F);

        // playing and eating work both paws in opposing phases.
        float work = entity.isPlaying() ? Mth.m_14031_(ageInTicks * JUGGLE) * 0.3F
            : entity.isEating() ? Mth.m_14031_(ageInTicks * 0.6F) * 0.18F : 0.0F;
        // Playing takes precedence over eating for work. Idle paws sit at -1.1 and 0.2 rather than
        // -1.5 and 0.5.
        float pitch = idle ? -1.1F : -1.5F;
        float splay = idle ? 0.2F : 0.5F;
        // work is added on the left and subtracted on the right, and splay takes opposite signs, so
        // the paws mirror each other.
        this.foreLeft.f_104203_ = Mth.m_14179_(roll, this.foreLeft.f_104203_, pitch + work);
        this.foreRight.f_104203_ = Mth.m_14179_(roll, this.foreRight.f_104203_, pitch - work);
        this.foreLeft.f_104205_ = Mth.m_14179_(roll, this.foreLeft.f_104205_, -splay);
        this.foreRight.f_104205_ = Mth.m_14179_(roll, this.foreRight.f_104205_, splay);

        // bit 1: left paw holds something, bit 2: right paw.
        byte hands = entity.getHands();
        // Applied after the chest pose, so a holding paw overrides it and reaches toward
        // -REACH_OUT on the left and REACH_OUT on the right.
        if ((hands & 1) != 0) {
            this.foreLeft.f_104203_ = Mth.m_14179_(roll, this.foreLeft.f_104203_, -0.2F);
            this.foreLeft.f_104205_ = Mth.m_14179_(roll, this.foreLeft.f_104205_, -REACH_OUT);
        }
        if ((hands & 2) != 0) {
            this.foreRight.f_104203_ = Mth.m_14179_(roll, this.foreRight.f_104203_, -0.2F);
            this.foreRight.f_104205_ = Mth.m_14179_(roll, this.foreRight.f_104205_, REACH_OUT);
        }
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
