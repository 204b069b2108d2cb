/*
 * Builds a humanoid mesh and animation shared by any Mob type drawn as an Atlantean.
 * createBodyLayer puts the head, with a crest and two gills, plus the body, arms and legs directly
 * under root on a 64 by 64 texture. Each arm and leg carries a second cube. The constructor
 * resolves the same names. m_6973_ sets the rotations it animates anew on each call, and m_6002_
 * gives item layers the hand transform through root and the chosen arm.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;

public class AtlanteanModel<T extends Mob> extends HierarchicalModel<T> implements ArmedModel {
	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart crest;
	private final ModelPart rightGill;
	private final ModelPart leftGill;
	private final ModelPart body;
	private final ModelPart rightArm;
	private final ModelPart leftArm;
	private final ModelPart rightLeg;
	private final ModelPart leftLeg;

	public AtlanteanModel(ModelPart part) {
		this.root = part.m_171324_("root");
		this.head = this.root.m_171324_("head");
		this.crest = this.head.m_171324_("crest");
		this.rightGill = this.head.m_171324_("right_gill");
		this.leftGill = this.head.m_171324_("left_gill");
		this.body = this.root.m_171324_("body");
		this.rightArm = this.root.m_171324_("right_arm");
		this.leftArm = this.root.m_171324_("left_arm");
		this.rightLeg = this.root.m_171324_("right_leg");
		this.leftLeg = this.root.m_171324_("left_leg");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_()
				.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

		PartDefinition head = root.m_171599_("head",
				CubeListBuilder.m_171558_().m_171514_(0, 0)
						.m_171481_(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f),
				PartPose.f_171404_);

		head.m_171599_("crest",
				CubeListBuilder.m_171558_().m_171514_(32, 0)
						.m_171481_(-0.5f, -14.0f, -4.0f, 1.0f, 6.0f, 8.0f),
				PartPose.f_171404_);

		head.m_171599_("right_gill",
				CubeListBuilder.m_171558_().m_171514_(50, 0)
						.m_171481_(-5.0f, -4.0f, -1.5f, 1.0f, 4.0f, 3.0f),
				PartPose.f_171404_);

		head.m_171599_("left_gill",
				CubeListBuilder.m_171558_().m_171514_(50, 8)
						.m_171481_(4.0f, -4.0f, -1.5f, 1.0f, 4.0f, 3.0f),
				PartPose.f_171404_);

		root.m_171599_("body",
				CubeListBuilder.m_171558_().m_171514_(16, 16)
						.m_171481_(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f),
				PartPose.f_171404_);

		root.m_171599_("right_arm",
				CubeListBuilder.m_171558_().m_171514_(40, 16)
						.m_171481_(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f)
						.m_171514_(0, 34).m_171481_(-4.0f, 4.0f, -2.0f, 1.0f, 6.0f, 4.0f),
				PartPose.m_171419_(-5.0f, 2.0f, 0.0f));

		root.m_171599_("left_arm",
				CubeListBuilder.m_171558_().m_171514_(32, 48)
						.m_171481_(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f)
						.m_171514_(12, 34).m_171481_(3.0f, 4.0f, -2.0f, 1.0f, 6.0f, 4.0f),
				PartPose.m_171419_(5.0f, 2.0f, 0.0f));

		root.m_171599_("right_leg",
				CubeListBuilder.m_171558_().m_171514_(0, 16)
						.m_171481_(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f)
						.m_171514_(24, 34).m_171481_(-3.0f, 5.0f, -1.5f, 1.0f, 6.0f, 3.0f),
				PartPose.m_171419_(-1.9f, 12.0f, 0.0f));

		root.m_171599_("left_leg",
				CubeListBuilder.m_171558_().m_171514_(16, 48)
						.m_171481_(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f)
						.m_171514_(34, 34).m_171481_(2.0f, 5.0f, -1.5f, 1.0f, 6.0f, 3.0f),
				PartPose.m_171419_(1.9f, 12.0f, 0.0f));

		return LayerDefinition.m_171565_(mesh, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180);
		this.head.f_104203_ = headPitch * ((float) Math.PI / 180);

		float wave = ageInTicks * 0.1f;
		// effort reaches its cap once limbSwingAmount is 0.25. At 0.1 it is 0.4, which gives a leg
		// kick amplitude of 0.36 and a body lean of 0.108.
		float effort = Math.min(limbSwingAmount * 4.0f, 1.0f);
		float kick = Mth.m_14089_(limbSwing * 0.55f) * effort * 0.9f;
		// The legs take opposite kicks and their idle sway is offset by π, so one rises as the
		// other falls.
		this.rightLeg.f_104203_ = kick + Mth.m_14031_(wave) * 0.07f;
		this.leftLeg.f_104203_ = -kick + Mth.m_14031_(wave + (float) Math.PI) * 0.07f;
		this.rightLeg.f_104205_ = 0.03f;
		this.leftLeg.f_104205_ = -0.03f;

		this.body.f_104203_ = 0.06f + effort * 0.12f;

		this.rightArm.f_104203_ = Mth.m_14089_(wave * 0.7f) * 0.14f - 0.08f;
		this.leftArm.f_104203_ = Mth.m_14089_(wave * 0.7f + (float) Math.PI) * 0.14f - 0.08f;
		this.rightArm.f_104205_ = 0.1f + Mth.m_14031_(wave * 0.6f) * 0.05f;
		this.leftArm.f_104205_ = -0.1f - Mth.m_14031_(wave * 0.6f) * 0.05f;
		// Reset on every call because the m_5912_ branch below sets this yaw to -0.35. Without the
		// reset, the arm would keep that turn after the branch stops applying.
		this.rightArm.f_104204_ = 0.0f;

		this.crest.f_104203_ = Mth.m_14031_(wave * 0.8f) * 0.06f;

		// The gills run on their own faster rate, with opposite signs so the two sides mirror each
		// other.
		float breath = Mth.m_14031_(ageInTicks * 0.22f) * 0.14f;
		this.rightGill.f_104205_ = -breath;
		this.leftGill.f_104205_ = breath;

		// These branches come after the idle arm pose so they can override it. With m_5912_, the
		// right arm swings to -1.95 plus the head pitch, so it follows where the head points.
		// Otherwise, when the m_21205_ stack does not report m_41619_, the arm gets a small fixed
		// pose.
		if (entity.m_5912_()) {
			this.rightArm.f_104203_ = -1.95f + this.head.f_104203_;
			this.rightArm.f_104205_ = 0.0f;
			this.rightArm.f_104204_ = -0.35f;
		} else if (!entity.m_21205_().m_41619_()) {
			this.rightArm.f_104203_ = -0.25f;
			this.rightArm.f_104205_ = 0.06f;
		}
	}

	@Override
	public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
		// Root is applied before the arm because the arms hang from root, and the item is then
		// drawn relative to the arm's pivot.
		this.root.m_104299_(poseStack);
		ModelPart holding = arm == HumanoidArm.RIGHT ? this.rightArm : this.leftArm;
		holding.m_104299_(poseStack);
	}

	@Override
	public ModelPart m_142109_() {
		return this.root;
	}
}
