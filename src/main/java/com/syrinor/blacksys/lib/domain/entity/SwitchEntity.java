/*
 * Holds a labelled on/off switch with optional on and off texts and an icon resource id. It is
 * moved through a TRStringBundle under five matching keys, copied by copyFrom and rebuilt from a
 * Parcel through CREATOR.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class SwitchEntity extends TREntity {
    private String label;
    private boolean checked;
    private String onText;
    private String offText;
    /**
     * 0 when built through the two shorter constructors.
     */
    private int iconResourceId;
	
	
	@Override
	public void createFromStringBundle(TRStringBundle bundle) {
		this.label = TRBundleStringConvertUtils.s(bundle, "label");
		this.onText = TRBundleStringConvertUtils.s(bundle, "onText");
		this.offText = TRBundleStringConvertUtils.s(bundle, "offText");
		this.iconResourceId = TRBundleStringConvertUtils.i(bundle, "iconResourceId");
		// Keys match those written in saveToStringBundle; the boolean is read with the b converter
		// and the icon id with i.
		this.checked = TRBundleStringConvertUtils.b(bundle, "checked");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle dest) {
		dest.put("label", this.label);
		dest.put("onText", this.onText);
		dest.put("offText", this.offText);
		// The int and the boolean are passed to put as they are, without converting them to text
		// first.
		dest.put("iconResourceId", this.iconResourceId);
		dest.put("checked", this.checked);

		return dest;
	}
	
	/**
	 * A null source leaves this object unchanged; otherwise all five fields are copied.
	 */
	public void copyFrom(SwitchEntity source) {
		if (source != null) {
			this.label = source.label;
			this.onText = source.onText;
			this.offText = source.offText;
			this.iconResourceId = source.iconResourceId;
			this.checked = source.checked;
		}
	}

    public SwitchEntity() {
    }

    /**
     * Chains down to the full constructor with icon id 0 and null on and off texts.
     */
    public SwitchEntity(String label, boolean checked) {
        this(label, checked, 0);
    }

    public SwitchEntity(String label, boolean checked, int iconResourceId) {
        this(label, checked, iconResourceId, null, null);
    }

    public SwitchEntity(String label, boolean checked, int iconResourceId, String onText, String offText) {
        this.label = label;
        this.checked = checked;
        this.iconResourceId = iconResourceId;
        this.onText = onText;
        this.offText = offText;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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
	
    public static final Parcelable.Creator<SwitchEntity> CREATOR
            = new Parcelable.Creator<SwitchEntity>() {
        // Builds an empty entity and fills it from the one Bundle read out of the Parcel.
        @Override
        public SwitchEntity createFromParcel(Parcel in) {
            SwitchEntity entity = new SwitchEntity();
            entity.createFromParcelableBundle(in.readBundle());
            return entity;
        }

        @Override
        public SwitchEntity[] newArray(int size) {
            return new SwitchEntity[size];
        }
    };
}
