package com.ixnonex.client;

import com.ixnonex.entity.GreatWhiteEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * An animated great white shark, built in code via {@link LayerDefinition}:
 * a flexing body, lashing tail, beating pectoral fins and a head that turns
 * toward the target, with the whole frame banking into flanks.
 */
public class GreatWhiteModel<T extends GreatWhiteEntity> extends HierarchicalModel<T> {
	private final ModelPart root;
	private final ModelPart body;
	private final ModelPart head;
	private final ModelPart tail;
	private final ModelPart tailFin;
	private final ModelPart leftFin;
	private final ModelPart rightFin;

	public GreatWhiteModel(ModelPart root) {
		// These names must match the ones given in createBodyLayer, as parts are looked up by
		// string.
		this.root = root.m_171324_("root");
		this.body = this.root.m_171324_("body");
		this.head = this.body.m_171324_("head");
		this.tail = this.body.m_171324_("tail");
		// tail_fin hangs off tail, so it inherits the tail's swing and adds its own.
		this.tailFin = this.tail.m_171324_("tail_fin");
		this.leftFin = this.body.m_171324_("left_fin");
		this.rightFin = this.body.m_171324_("right_fin");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();

		PartDefinition rootPart = root.m_171599_("root", CubeListBuilder.m_171558_(),
				PartPose.f_171404_);

		// Torpedo body
		PartDefinition body = rootPart.m_171599_("body",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 0).m_171481_(-4.0F, -4.0F, -10.0F, 8.0F, 8.0F, 22.0F),
				PartPose.m_171419_(0.0F, 19.0F, 0.0F));

		// Head - a blunt wedge out front
		body.m_171599_("head",
				CubeListBuilder.m_171558_()
						.m_171514_(60, 0).m_171481_(-3.5F, -3.5F, -10.0F, 7.0F, 7.0F, 10.0F),
				PartPose.m_171419_(0.0F, 0.0F, -10.0F));

		// Dorsal fin
		body.m_171599_("dorsal_fin",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 30).m_171481_(-0.5F, -10.0F, -2.0F, 1.0F, 6.0F, 7.0F),
				PartPose.f_171404_);

		// Pectoral fins
		body.m_171599_("right_fin",
				CubeListBuilder.m_171558_()
						.m_171514_(34, 30).m_171481_(-7.0F, 0.0F, 0.0F, 7.0F, 1.0F, 5.0F),
				PartPose.m_171423_(-4.0F, 2.0F, -4.0F, 0.0F, 0.0F, 0.35F));
		// This shares the right fin's texture offset. Its box runs toward +x and its resting roll
		// is negated.
		body.m_171599_("left_fin",
				CubeListBuilder.m_171558_()
						.m_171514_(34, 30).m_171480_().m_171481_(0.0F, 0.0F, 0.0F, 7.0F, 1.0F, 5.0F),
				PartPose.m_171423_(4.0F, 2.0F, -4.0F, 0.0F, 0.0F, -0.35F));

		// Caudal peduncle and tail fin
		PartDefinition tail = body.m_171599_("tail",
				CubeListBuilder.m_171558_()
						.m_171514_(94, 0).m_171481_(-2.5F, -2.5F, 0.0F, 5.0F, 5.0F, 10.0F),
				PartPose.m_171419_(0.0F, 0.0F, 12.0F));
		tail.m_171599_("tail_fin",
				CubeListBuilder.m_171558_()
						.m_171514_(16, 30).m_171481_(-0.5F, -7.0F, 0.0F, 1.0F, 14.0F, 8.0F),
				PartPose.m_171419_(0.0F, 0.0F, 10.0F));

		// 128x64 must match the texture file. Each box's strip is 2*(depth+width) wide: the body
		// takes 2*(22+8)=60, so the head starts at u=60, and the head's 2*(10+7)=34 puts the tail
		// at u=94.
		return LayerDefinition.m_171565_(mesh, 128, 64);
	}

	@Override
	public void m_6973_(T shark, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		// Swim faster and harder when frenzied, more slowly otherwise.
		float frequency = shark.isFrenzied() ? 0.55F : 0.25F;
		float phase = ageInTicks * frequency;
		// thrust runs from 0.35 at rest to 0.80 once limbSwingAmount reaches 0.25. The frenzy
		// raises this to at most 1.12.
		float thrust = 0.35F + Math.min(limbSwingAmount * 4.0F, 1.0F) * 0.45F;
		if (shark.isFrenzied()) thrust *= 1.4F;

		// The whole frame follows the shark's pitch and banks into flanking turns.
		this.root.f_104203_ = headPitch * 0.017453292F * 0.6F;
		this.root.f_104204_ = 0.0F;
		// A flank side of ±1 banks the frame by ±0.55 rad, about 31.5°.
		this.root.f_104205_ = shark.isFlanking() ? shark.getFlankSide() * 0.55F : 0.0F;

		// Body undulates subtly; head turns toward the target.
		this.body.f_104204_ = Mth.m_14031_(phase) * 0.06F * thrust;
		this.head.f_104204_ = Mth.m_14031_(phase + 0.4F) * 0.1F * thrust + netHeadYaw * 0.017453292F * 0.3F;
		// The phase lags grow toward the tail, so the swing travels back along the body and the
		// fin swings last and widest.
		this.tail.f_104204_ = Mth.m_14031_(phase - 0.8F) * 0.35F * thrust;
		this.tailFin.f_104204_ = Mth.m_14031_(phase - 1.5F) * 0.45F * thrust;

		// Pectoral fins beat at half the swim rate.
		float fin = Mth.m_14089_(phase * 0.5F) * 0.08F;
		// 0.35 is the resting roll given in createBodyLayer. The left side is negated so both fins
		// beat as mirror images.
		this.rightFin.f_104205_ = 0.35F + fin;
		this.leftFin.f_104205_ = -0.35F - fin;
	}

	@Override
	public ModelPart m_142109_() {
		return this.root;
	}
}
