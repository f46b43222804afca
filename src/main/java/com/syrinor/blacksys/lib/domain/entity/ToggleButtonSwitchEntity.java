/*
 * Models a labelled control with a left and a right button, each with its own text and checked
 * flag, plus an icon resource id. All six values are saved to and restored from a string bundle
 * under their field names, and copyFrom transfers all six from a non-null source. A parcel yields
 * a new instance by reading its Bundle into an empty entity.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class ToggleButtonSwitchEntity extends TREntity {

	private String label;
	private String leftButtonText;
	private String rightButtonText;
	/**
	 * The single checked argument of the constructors lands only here. When an object is built by
	 * a constructor, rightButtonChecked keeps its default of false.
	 */
	private boolean leftButtonChecked;
	private boolean rightButtonChecked;
	private int iconResourceId;

	public static final Parcelable.Creator<ToggleButtonSwitchEntity> CREATOR = new Parcelable.Creator<ToggleButtonSwitchEntity>() {

		@Override
		public ToggleButtonSwitchEntity[] newArray(int size) {
			return new ToggleButtonSwitchEntity[size];
		}

		@Override
		public ToggleButtonSwitchEntity createFromParcel(Parcel source) {
			ToggleButtonSwitchEntity entity = new ToggleButtonSwitchEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}
	};

	@Override
	public void createFromStringBundle(TRStringBundle bundle) {
		label = TRBundleStringConvertUtils.s(bundle, "label");
		leftButtonText = TRBundleStringConvertUtils.s(bundle, "leftButtonText");
		rightButtonText = TRBundleStringConvertUtils.s(bundle, "rightButtonText");
		iconResourceId = TRBundleStringConvertUtils.i(bundle, "iconResourceId");
		leftButtonChecked = TRBundleStringConvertUtils.b(bundle, "leftButtonChecked");
		// Both flags are restored independently, so a bundle can carry both as true even though
		// the constructors set only the left one.
		rightButtonChecked = TRBundleStringConvertUtils.b(bundle, "rightButtonChecked");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle bundle) {
		bundle.put("label", label);
		bundle.put("leftButtonText", leftButtonText);
		bundle.put("rightButtonText", rightButtonText);
		bundle.put("iconResourceId", iconResourceId);
		bundle.put("leftButtonChecked", leftButtonChecked);
		bundle.put("rightButtonChecked", rightButtonChecked);
		return bundle;
	}
	
	/**
	 * Passing null does nothing, leaving all six fields unchanged.
	 */
	public void copyFrom(ToggleButtonSwitchEntity entity) {
		if(entity != null) {
			label = entity.label;
			leftButtonText = entity.leftButtonText;
			rightButtonText = entity.rightButtonText;
			iconResourceId = entity.iconResourceId;
			leftButtonChecked = entity.leftButtonChecked;
			rightButtonChecked = entity.rightButtonChecked;
		}
	}

	public ToggleButtonSwitchEntity() {}
	
	public ToggleButtonSwitchEntity(String label, boolean checked) {
		// The shorter forms fall through to the five-argument constructor. For example, ("Mode",
		// true) gives icon 0, leftButtonChecked true, rightButtonChecked false, and null for both
		// button texts.
		this(label, checked, 0);
	}

	public ToggleButtonSwitchEntity(String label, boolean checked, int icon) {
		this(label, checked, icon, null, null);
	}
	
	/**
	 * The parameter named checked sets only the left button's flag.
	 */
	public ToggleButtonSwitchEntity(String label, boolean checked, int iconResourceId, String leftButtonText, String rightButtonText) {
		this.label = label;
		this.leftButtonChecked = checked;
		
		this.iconResourceId = iconResourceId;
		this.leftButtonText = leftButtonText;
		this.rightButtonText = rightButtonText;
	}
	
	public int getIconResourceId() { return iconResourceId;}
	public void setIconResourceId(int iconResourceId) { this.iconResourceId = iconResourceId;}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isLeftButtonChecked() {
		return leftButtonChecked;
	}

	public void setLeftButtonChecked(boolean leftButtonChecked) {
		this.leftButtonChecked = leftButtonChecked;
	}

	public String getLeftButtonText() {
		return leftButtonText;
	}

	public void setLeftButtonText(String leftButtonText) {
		this.leftButtonText = leftButtonText;
	}

	public String getRightButtonText() {
		return rightButtonText;
	}

	public void setRightButtonText(String rightButtonText) {
		this.rightButtonText = rightButtonText;
	}

}
