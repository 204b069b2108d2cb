/*
 * Builds and animates a lionfish model with a row of spines on top and another underneath.
 * createBodyLayer names each spine with its index, and the constructor looks the same names up
 * into arrays, so both use the same counts. fanLean spreads each row into a fan at build time.
 * Each frame the animation recomputes that lean and adds a wave that shifts in phase from spine to
 * spine, so the spines ripple along the body.
 */
package com.ixnonex.client;

import com.ixnonex.entity.LionfishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class LionfishModel<T extends LionfishEntity> extends HierarchicalModel<T> {
	/**
	 * These counts drive the build, lookup and animation loops alike, so the dorsal names run from
	 * dorsal0 to dorsal4.
	 */
	private static final int DORSAL_SPINES = 5;
	private static final int VENTRAL_SPINES = 3;

	private final ModelPart root;
	private final ModelPart body;
	private final ModelPart tail;
	private final ModelPart rightFan;
	private final ModelPart leftFan;
	private final ModelPart[] dorsal = new ModelPart[DORSAL_SPINES];
	private final ModelPart[] ventral = new ModelPart[VENTRAL_SPINES];

	public LionfishModel(ModelPart root) {
		this.root = root.m_171324_("root");
		this.body = this.root.m_171324_("body");
		this.tail = this.body.m_171324_("tail");
		this.rightFan = this.body.m_171324_("right_fan");
		this.leftFan = this.body.m_171324_("left_fan");

		for (int i = 0; i < DORSAL_SPINES; i++) {
			// These names must match the "dorsal" + i and "ventral" + i names made in
			// createBodyLayer.
			this.dorsal[i] = this.body.m_171324_("dorsal" + i);
		}

		for (int i = 0; i < VENTRAL_SPINES; i++) {
			this.ventral[i] = this.body.m_171324_("ventral" + i);
		}
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshDefinition = new MeshDefinition();
		PartDefinition root = meshDefinition.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
				.m_171514_(0, 0)
				.m_171481_(-2.0F, -2.5F, -4.0F, 4.0F, 5.0F, 8.0F), PartPose.m_171419_(0.0F, 20.0F, 0.0F));

		body.m_171599_("snout", CubeListBuilder.m_171558_()
				.m_171514_(26, 0)
				.m_171481_(-1.5F, -1.5F, -3.0F, 3.0F, 3.0F, 3.0F), PartPose.m_171419_(0.0F, 0.0F, -4.0F));
		body.m_171599_("tail", CubeListBuilder.m_171558_()
				.m_171514_(26, 8)
				.m_171481_(-0.5F, -2.5F, 0.0F, 1.0F, 5.0F, 4.0F), PartPose.m_171419_(0.0F, 0.0F, 4.0F));

		for (int i = 0; i < DORSAL_SPINES; i++) {
			// The dorsal spines are spaced 1.5 apart from z -2.5, at -2.5, -1.0, 0.5, 2.0 and 3.5,
			// along a body that runs from z -4 to 4.
			float z = -2.5F + i * 1.5F;
			// For i from 0 to 4 this gives 0.4, 0.2, 0, -0.2 and -0.4, so the front and rear
			// spines tilt apart around an upright middle one.
			float lean = fanLean(i, DORSAL_SPINES, 0.2F);
			body.m_171599_("dorsal" + i, CubeListBuilder.m_171558_()
					.m_171514_(40, 0)
					.m_171481_(-0.5F, -8.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.m_171423_(0.0F, -2.5F, z, lean, 0.0F, 0.0F));
		}

		for (int i = 0; i < VENTRAL_SPINES; i++) {
			// The ventral spines sit at z -1.5, 0.3 and 2.1. Their lean is negated because they
			// hang below the body, giving -0.18, 0 and 0.18.
			float z = -1.5F + i * 1.8F;
			float lean = -fanLean(i, VENTRAL_SPINES, 0.18F);
			body.m_171599_("ventral" + i, CubeListBuilder.m_171558_()
					.m_171514_(46, 0)
					.m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F), PartPose.m_171423_(0.0F, 2.5F, z, lean, 0.0F, 0.0F));
		}

		// Both fans share one texture area, with the left one mirrored. Their tilts of -0.35 and
		// 0.35 are the rest values that the animation reapplies every frame.
		body.m_171599_("right_fan", CubeListBuilder.m_171558_()
				.m_171514_(0, 15)
				.m_171481_(-6.0F, 0.0F, -3.0F, 6.0F, 1.0F, 6.0F), PartPose.m_171423_(-2.0F, -0.5F, -0.5F, 0.0F, 0.0F, -0.35F));
		body.m_171599_("left_fan", CubeListBuilder.m_171558_()
				.m_171514_(0, 15)
				.m_171480_()
				.m_171481_(0.0F, 0.0F, -3.0F, 6.0F, 1.0F, 6.0F), PartPose.m_171423_(2.0F, -0.5F, -0.5F, 0.0F, 0.0F, 0.35F));

		return LayerDefinition.m_171565_(meshDefinition, 64, 32);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Every motion is driven by ageInTicks scaled by 0.08. Each term uses a different
		// multiple, so the parts drift out of step.
		float time = ageInTicks * 0.08F;
		this.body.f_104204_ = Mth.m_14031_(time * 0.5F) * 0.05F;
		// The body's height is reset to its built pivot of 20 every frame, with a bob of amplitude
		// 0.3 added.
		this.body.f_104201_ = 20.0F + Mth.m_14031_(time * 0.6F) * 0.3F;
		this.tail.f_104204_ = Mth.m_14031_(time) * 0.25F;

		// fanSweep is added to the left fan's tilt and subtracted from the right's. Half of it
		// goes into f_104204_ with the signs reversed.
		float fanSweep = Mth.m_14031_(time * 0.8F) * 0.1F;
		this.rightFan.f_104205_ = -0.35F - fanSweep;
		this.leftFan.f_104205_ = 0.35F + fanSweep;
		this.rightFan.f_104204_ = -0.15F + fanSweep * 0.5F;
		this.leftFan.f_104204_ = 0.15F - fanSweep * 0.5F;

		for (int i = 0; i < DORSAL_SPINES; i++) {
			// fanLean keeps each spine's fanned base angle. The wave's phase drops by 0.4 per
			// spine, so the crests travel from the front spine to the rear.
			this.dorsal[i].f_104203_ = fanLean(i, DORSAL_SPINES, 0.2F) + Mth.m_14031_(time - i * 0.4F) * 0.07F;
			this.dorsal[i].f_104205_ = Mth.m_14031_(time * 0.7F - i * 0.3F) * 0.09F;
		}

		for (int i = 0; i < VENTRAL_SPINES; i++) {
			this.ventral[i].f_104203_ = -fanLean(i, VENTRAL_SPINES, 0.18F) + Mth.m_14031_(time - i * 0.5F) * 0.06F;
		}
	}

	/**
	 * Centres the index on the middle of the row and multiplies the offset by step with the sign
	 * flipped. With an even count the middle falls between two spines, so no spine stands upright.
	 */
	private static float fanLean(int index, int count, float step) {
		return -(index - (count - 1) / 2.0F) * step;
	}

	@Override
	public ModelPart m_142109_() {
		return this.root;
	}
}
