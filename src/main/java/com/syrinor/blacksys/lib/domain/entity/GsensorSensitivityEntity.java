/*
 * Pairs a display item (icon resource, label, indicator visibility) with three g-sensor axis
 * values and a driving or parking flag. findCode turns the axis values into a TRCodeEntity by
 * picking one of SettingInfo's threshold lookups, based on isDriving and system_model_id. The
 * label, icon, indicator, axes and driving flag round-trip through a TRStringBundle and the
 * Parcelable creator.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syrinor.blacksys.app.setting.SettingInfo;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class GsensorSensitivityEntity extends TREntity {

	/**
	 * Builds an empty entity and fills it from the parcel's Bundle through TREntity's
	 * createFromParcelableBundle.
	 */
	public static final Parcelable.Creator<GsensorSensitivityEntity> CREATOR = new Parcelable.Creator<GsensorSensitivityEntity>() {
		@Override
		public GsensorSensitivityEntity createFromParcel(Parcel source) {
			GsensorSensitivityEntity entity = new GsensorSensitivityEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}

		@Override
		public GsensorSensitivityEntity[] newArray(int size) {
			return new GsensorSensitivityEntity[size];
		}
	};

	private int iconResourceId;
	private String label;
	private boolean isIndicatorVisible;

	/**
	 * No constructor sets the axes, so they stay 0 until setX, setY or setZ,
	 * createFromStringBundle or copyFrom assigns them.
	 */
	private int x;
	private int y;
	private int z;

	private boolean isDriving;

	/**
	 * Set only through the constructors, and the shorter ones pass 0. No bundle key and no
	 * copyFrom step carries this field, so a copied or restored entity keeps its own value.
	 */
	private int system_model_id;

	@Override
	public void createFromStringBundle(TRStringBundle objectFromSaved) {
		this.iconResourceId = TRBundleStringConvertUtils.i(objectFromSaved, "iconResourceId");
		this.label = TRBundleStringConvertUtils.s(objectFromSaved, "label");
		this.isIndicatorVisible = TRBundleStringConvertUtils.b(objectFromSaved, "isIndicatorVisible");
		this.x = TRBundleStringConvertUtils.i(objectFromSaved, "x");
		this.y = TRBundleStringConvertUtils.i(objectFromSaved, "y");
		this.z = TRBundleStringConvertUtils.i(objectFromSaved, "z");
		this.isDriving = TRBundleStringConvertUtils.b(objectFromSaved, "isDriving");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle destinationBundle) {
		destinationBundle.put("iconResourceId", this.iconResourceId);
		destinationBundle.put("label", this.label);
		destinationBundle.put("isIndicatorVisible", this.isIndicatorVisible);
		destinationBundle.put("x", this.x);
		destinationBundle.put("y", this.y);
		destinationBundle.put("z", this.z);
		destinationBundle.put("isDriving", this.isDriving);
		return destinationBundle;
	}

	/**
	 * A null argument changes nothing. system_model_id is left as it was.
	 */
	public void copyFrom(GsensorSensitivityEntity other) {
		if (other != null) {
			this.iconResourceId = other.iconResourceId;
			this.label = other.label;
			this.isIndicatorVisible = other.isIndicatorVisible;
			this.x = other.x;
			this.y = other.y;
			this.z = other.z;
			this.isDriving = other.isDriving;
		}
	}

	public GsensorSensitivityEntity() {

	}

	/**
	 * Chains with the indicator visible, icon 0 and model id 0.
	 */
	public GsensorSensitivityEntity(boolean isDriving, String label, String subLabel) {
		this(isDriving, label, subLabel, true, 0);
	}

	public GsensorSensitivityEntity(boolean isDriving, String label, String subLabel, boolean isIndicatorVisible, int system_model_id) {
		this(isDriving, label, subLabel, 0, isIndicatorVisible, system_model_id);
	}

	public GsensorSensitivityEntity(boolean isDriving, String label, String subLabel, int iconResourceId, boolean isIndicatorVisible, int system_model_id) {
		this.label = label;
		this.iconResourceId = iconResourceId;
		this.isIndicatorVisible = isIndicatorVisible;
		this.isDriving = isDriving;
		this.system_model_id = system_model_id;
	}

	/**
	 * Parking mode uses the parking table whatever the model id. Driving mode picks the _CH200
	 * table or the general one. For example, isDriving=true with system_model_id 0 calls
	 * findIndexDrivingGsensorThresholdIndex(x, y, z). The axis values are logged before the
	 * lookup.
	 */
	public TRCodeEntity findCode() {
		Log.e("JJFIVE", String.format("%d,%d,%d", this.x, this.y, this.z));
		// model id 101 uses its own driving threshold table
		return isDriving ?
			system_model_id == 101 ? SettingInfo.findIndexDrivingGsensorThresholdIndex_CH200(
				this.x,
				this.y,
				this.z
			) :

			SettingInfo.findIndexDrivingGsensorThresholdIndex(
				this.x,
				this.y,
				this.z
			) : SettingInfo.findIndexParkingGsensorThresholdIndex(
			this.x,
			this.y,
			this.z
		);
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

	public boolean isIndicatorVisible() {
		return this.isIndicatorVisible;
	}

	public void setIndicatorVisible(boolean isIndicatorVisible) {
		this.isIndicatorVisible = isIndicatorVisible;
	}


	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}

	public boolean isDriving() {
		return isDriving;
	}

	public void setDriving(boolean driving) {
		isDriving = driving;
	}
}
