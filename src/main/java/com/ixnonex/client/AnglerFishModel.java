/*
 * Defines the angler fish's cube mesh and animates it each frame. createBodyLayer builds a part
 * tree on a 64 by 32 texture: body under root with head and tail, jaw and a two-piece stalk under
 * the head, and the lure cube at the stalk's end. The constructor looks up the same names, so a
 * rename must be made in both places. m_6973_ overwrites rotations on each call, and
 * translateToLure lets AnglerFishLureLayer place its item on the lure cube.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ixnonex.entity.AnglerFishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class AnglerFishModel<T extends AnglerFishEntity> extends HierarchicalModel<T> {
	private final ModelPart root;
	private final ModelPart body;
	private final ModelPart head;
	private final ModelPart jaw;
	private final ModelPart tail;
	private final ModelPart stalkLower;
	private final ModelPart stalkUpper;
	private final ModelPart lure;

	public AnglerFishModel(ModelPart part) {
		this.root = part.m_171324_("root");
		this.body = this.root.m_171324_("body");
		this.head = this.body.m_171324_("head");
		this.jaw = this.head.m_171324_("jaw");
		this.tail = this.body.m_171324_("tail");
		this.stalkLower = this.head.m_171324_("stalk_lower");
		this.stalkUpper = this.stalkLower.m_171324_("stalk_upper");
		this.lure = this.stalkUpper.m_171324_("lure");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_()
				.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

		PartDefinition body = root.m_171599_("body",
				CubeListBuilder.m_171558_().m_171514_(0, 0)
						.m_171481_(-3.0f, -3.0f, -2.0f, 6.0f, 6.0f, 8.0f),
				PartPose.m_171419_(0.0f, 20.0f, 0.0f));

		PartDefinition head = body.m_171599_("head",
				CubeListBuilder.m_171558_().m_171514_(0, 14)
						.m_171481_(-4.0f, -4.0f, -7.0f, 8.0f, 6.0f, 7.0f),
				PartPose.m_171419_(0.0f, 0.0f, -2.0f));

		head.m_171599_("jaw",
				CubeListBuilder.m_171558_().m_171514_(30, 14)
						.m_171481_(-4.0f, 0.0f, -7.0f, 8.0f, 3.0f, 7.0f),
				PartPose.m_171419_(0.0f, 2.0f, 0.0f));

		body.m_171599_("tail",
				CubeListBuilder.m_171558_().m_171514_(28, 0)
						.m_171481_(-0.5f, -3.0f, 0.0f, 1.0f, 6.0f, 5.0f),
				PartPose.m_171419_(0.0f, 0.0f, 6.0f));

		// m_6973_ re-adds this -0.45 tilt as its base every frame, so changing one without the
		// other makes the stalk jump away from its built pose.
		PartDefinition stalkLower = head.m_171599_("stalk_lower",
				CubeListBuilder.m_171558_().m_171514_(52, 0)
						.m_171481_(-0.5f, -7.0f, -0.5f, 1.0f, 7.0f, 1.0f),
				PartPose.m_171423_(0.0f, -4.0f, -4.0f, -0.45f, 0.0f, 0.0f));

		PartDefinition stalkUpper = stalkLower.m_171599_("stalk_upper",
				CubeListBuilder.m_171558_().m_171514_(56, 0)
						.m_171481_(-0.5f, -6.0f, -0.5f, 1.0f, 6.0f, 1.0f),
				PartPose.m_171423_(0.0f, -7.0f, 0.0f, -0.75f, 0.0f, 0.0f));

		stalkUpper.m_171599_("lure",
				CubeListBuilder.m_171558_().m_171514_(40, 0)
						.m_171481_(-1.0f, -2.0f, -1.0f, 2.0f, 2.0f, 2.0f),
				PartPose.m_171419_(0.0f, -6.0f, 0.0f));

		return LayerDefinition.m_171565_(mesh, 64, 32);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		// drift drives all idle motion. At ageInTicks 100 it is 6.0, and each part scales it by
		// its own rate.
		float drift = ageInTicks * 0.06f;
		this.body.f_104204_ = Mth.m_14031_(drift * 0.5f) * 0.04f;
		this.tail.f_104204_ = Mth.m_14031_(drift) * 0.2f;
		// Converts netHeadYaw from degrees to radians and applies only a quarter of it, so the
		// head turns less than the look direction.
		this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180) * 0.25f;

		// bite is m_14031_ of f_20921_ times π. With bite 0 the jaw rests at 0.3, and with bite 1
		// it reaches 0.85.
		float bite = Mth.m_14031_(entity.f_20921_ * (float) Math.PI);
		this.jaw.f_104203_ = 0.3f + bite * 0.55f;

		this.stalkLower.f_104203_ = -0.45f + Mth.m_14031_(drift * 0.7f) * 0.09f;
		this.stalkLower.f_104205_ = Mth.m_14089_(drift * 0.5f) * 0.07f;
		// Uses the same rate as the lower segment but lags it by 0.7, so the motion travels up the
		// stalk instead of both segments bending together.
		this.stalkUpper.f_104203_ = -0.75f + Mth.m_14031_(drift * 0.7f - 0.7f) * 0.12f;
		this.lure.f_104205_ = Mth.m_14031_(drift) * 0.15f;
	}

	/**
	 * Applies transforms from body down to lure in parent-to-child order, because each is relative
	 * to the one before. Reordering them would place the item away from the lure cube.
	 */
	public void translateToLure(PoseStack poseStack) {
		this.body.m_104299_(poseStack);
		this.head.m_104299_(poseStack);
		this.stalkLower.m_104299_(poseStack);
		this.stalkUpper.m_104299_(poseStack);
		this.lure.m_104299_(poseStack);
	}

	@Override
	public ModelPart m_142109_() {
		return this.root;
	}
}
