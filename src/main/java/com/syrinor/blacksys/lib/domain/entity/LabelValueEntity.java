/*
 * Holds a label/value pair with an icon resource id and an indicator-visibility flag, using the
 * same fields, bundle keys and constructor chain as ImageLabelValueEntity. The Parcelable creator
 * restores it from a Bundle. createFromStringBundle and saveToStringBundle must keep their four
 * keys in step for the round trip to hold.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class LabelValueEntity extends TREntity {

	/**
	 * Builds an empty entity and restores its fields from the parcel's Bundle through TREntity's
	 * createFromParcelableBundle.
	 */
	public static final Parcelable.Creator<LabelValueEntity> CREATOR = new Parcelable.Creator<LabelValueEntity>() {
		@Override
		public LabelValueEntity createFromParcel(Parcel source) {
			LabelValueEntity entity = new LabelValueEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}

		@Override
		public LabelValueEntity[] newArray(int size) {
			return new LabelValueEntity[size];
		}
	};

	private int iconResourceId;
	private String label;
	private String value;
	private boolean isIndicatorVisible;
	
	
	@Override
	public void createFromStringBundle(TRStringBundle objectFromSaved) {
		// Keys mirror saveToStringBundle exactly.
		this.iconResourceId = TRBundleStringConvertUtils.i(objectFromSaved, "iconResourceId");
		this.label = TRBundleStringConvertUtils.s(objectFromSaved, "label");
		this.value = TRBundleStringConvertUtils.s(objectFromSaved, "value");
		this.isIndicatorVisible = TRBundleStringConvertUtils.b(objectFromSaved, "isIndicatorVisible");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle destinationBundle) {
		destinationBundle.put("iconResourceId", this.iconResourceId);
		destinationBundle.put("label", this.label);
		destinationBundle.put("value", this.value);
		destinationBundle.put("isIndicatorVisible", this.isIndicatorVisible);
		return destinationBundle;
	}

	/**
	 * Does nothing for null. Otherwise it copies all four fields, sharing the label and value
	 * references.
	 */
	public void copyFrom(LabelValueEntity other) {
		if(other!=null) {
			this.iconResourceId = other.iconResourceId;
			this.label = other.label;
			this.value = other.value;
			this.isIndicatorVisible = other.isIndicatorVisible;
		}
	}
	
	public LabelValueEntity() {

	}
	
	/**
	 * Chains to the three-argument form with the indicator visible. That form then supplies icon
	 * resource id 0.
	 */
	public LabelValueEntity(String label, String value) {
		this(label, value, true);
	}
	
	public LabelValueEntity(String label, String value, boolean isIndicatorVisible) {
		this(label, value, 0, isIndicatorVisible);
	}

	public LabelValueEntity(String label, String value, int iconResourceId, boolean isIndicatorVisible) {
		super();
		this.label = label;
		this.value = value;
		this.iconResourceId = iconResourceId;
		this.isIndicatorVisible = isIndicatorVisible;
	}
	
	public int getIconResourceId() {
		return this.iconResourceId;
	}
	public void setIconResourceId(int iconResourceId) {
		this.iconResourceId = iconResourceId;
	}
	public String getLabel() {
		return this.label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getValue() {
		return this.value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isIndicatorVisible() {
		return this.isIndicatorVisible;
	}
	public void setIndicatorVisible(boolean isIndicatorVisible) {
		this.isIndicatorVisible = isIndicatorVisible;
	}



}
