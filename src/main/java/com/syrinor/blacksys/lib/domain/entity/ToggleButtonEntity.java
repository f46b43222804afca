/*
 * Describes a labelled on/off control with optional on and off texts and an icon resource id. All
 * five values are written to and read from a string bundle under their field names, using the i
 * and b converters for the int and the boolean. copyFrom moves the same five fields. A parcel
 * rebuilds an instance by loading the stored Bundle into an empty one.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class ToggleButtonEntity extends TREntity {

	private String label;
	private boolean checked;
	private String onText;
	private String offText;
	/**
	 * The shorter constructors store 0 here when no icon is given.
	 */
	private int iconResourceId;

	public static final Parcelable.Creator<ToggleButtonEntity> CREATOR = new Parcelable.Creator<ToggleButtonEntity>() {

		@Override
		public ToggleButtonEntity[] newArray(int size) {
			return new ToggleButtonEntity[size];
		}

		@Override
		public ToggleButtonEntity createFromParcel(Parcel source) {
			ToggleButtonEntity entity = new ToggleButtonEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}
	};

	@Override
	public void createFromStringBundle(TRStringBundle bundle) {
		label = TRBundleStringConvertUtils.s(bundle, "label");
		onText = TRBundleStringConvertUtils.s(bundle, "onText");
		offText = TRBundleStringConvertUtils.s(bundle, "offText");
		iconResourceId = TRBundleStringConvertUtils.i(bundle, "iconResourceId");
		checked = TRBundleStringConvertUtils.b(bundle, "checked");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle bundle) {
		bundle.put("label", label);
		bundle.put("onText", onText);
		bundle.put("offText", offText);
		bundle.put("iconResourceId", iconResourceId);
		bundle.put("checked", checked);
		return bundle;
	}
	
	/**
	 * A null input is ignored, so every field keeps its current value.
	 */
	public void copyFrom(ToggleButtonEntity entity) {
		if(entity != null) {
			label = entity.label;
			onText = entity.onText;
			offText = entity.offText;
			iconResourceId = entity.iconResourceId;
			checked = entity.checked;
		}
	}

	public ToggleButtonEntity() {}
	
	public ToggleButtonEntity(String label, boolean checked) {
		// The constructors chain down to the five-argument one. For example, ("Sound", true) gives
		// label "Sound", checked true, icon 0, and null for both onText and offText.
		this(label, checked, 0);
	}

	public ToggleButtonEntity(String label, boolean checked, int icon) {
		this(label, checked, icon, null, null);
	}
	
	public ToggleButtonEntity(String label, boolean checked, int iconResourceId, String onText, String offText) {
		this.label = label;
		this.checked = checked;
		this.iconResourceId = iconResourceId;
		this.onText = onText;
		this.offText = offText;
	}
	
	public int getIconResourceId() { return iconResourceId;}
	public void setIconResourceId(int iconResourceId) { this.iconResourceId = iconResourceId;}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean flag) {
		checked = flag;
	}

	public String getOnText() {
		return onText;
	}

	public void setOnText(String onText) {
		this.onText = onText;
	}

	public String getOffText() {
		return offText;
	}

	public void setOffText(String offText) {
		this.offText = offText;
	}
}
