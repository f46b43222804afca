/*
 * Holds one display row made of an optional icon resource id, a label, a value string and an
 * indicator-visibility flag. Its state persists through a TRStringBundle under the keys
 * iconResourceId, label, value and isIndicatorVisible, and the Parcelable creator restores it from
 * a Bundle. The shorter constructors chain down to the four-argument one, filling in defaults.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class ImageLabelValueEntity extends TREntity {

	/**
	 * Creates an empty entity, then hands the parcel's Bundle to TREntity's
	 * createFromParcelableBundle to restore the fields.
	 */
	public static final Parcelable.Creator<ImageLabelValueEntity> CREATOR = new Parcelable.Creator<ImageLabelValueEntity>() {
		@Override
		public ImageLabelValueEntity createFromParcel(Parcel source) {
			ImageLabelValueEntity entity = new ImageLabelValueEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}

		@Override
		public ImageLabelValueEntity[] newArray(int size) {
			return new ImageLabelValueEntity[size];
		}
	};

	private int iconResourceId;
	private String label;
	private String value;
	private boolean isIndicatorVisible;
	
	
	@Override
	public void createFromStringBundle(TRStringBundle objectFromSaved) {
		// Reads back the same four keys that saveToStringBundle writes. Renaming a key on one side
		// only breaks restoring that field.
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
	 * A null argument leaves the entity unchanged. The label and value references are shared with
	 * the source, not duplicated.
	 */
	public void copyFrom(ImageLabelValueEntity other) {
		if(other!=null) {
			this.iconResourceId = other.iconResourceId;
			this.label = other.label;
			this.value = other.value;
			this.isIndicatorVisible = other.isIndicatorVisible;
		}
	}
	
	public ImageLabelValueEntity() {

	}
	
	/**
	 * Defaults the indicator to visible and, through the next constructor, the icon resource id to
	 * 0.
	 */
	public ImageLabelValueEntity(String label, String value) {
		this(label, value, true);
	}
	
	/**
	 * An icon resource id of 0 is passed when no icon is given.
	 */
	public ImageLabelValueEntity(String label, String value, boolean isIndicatorVisible) {
		this(label, value, 0, isIndicatorVisible);
	}

	public ImageLabelValueEntity(String label, String value, int iconResourceId, boolean isIndicatorVisible) {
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
