/*
 * Describes a slider state: a label and a current value, plus a min and a max that each have their
 * own label. The bundle methods read and write all six fields under their field names, and
 * copyFrom copies all six. A new field must therefore be added in all three places to survive a
 * bundle round trip or a copy.
 */
package com.syrinor.blacksys.lib.domain.entity;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class SeekBarEntity extends TREntity {

	private	String	label; // 상태 문자열
	private	int	value; 	// 진행상태
	
	private	int	minValue;
	private	String minValueLabel;
	
	private	int	maxValue;
	private	String maxValueLabel;

	@Override
	public void createFromStringBundle(TRStringBundle bundle)
	{		
		label = TRBundleStringConvertUtils.s(bundle, "label");
		value = TRBundleStringConvertUtils.i(bundle, "value");
		minValue = TRBundleStringConvertUtils.i(bundle, "minValue");
		maxValue = TRBundleStringConvertUtils.i(bundle, "maxValue");
		minValueLabel = TRBundleStringConvertUtils.s(bundle, "minValueLabel");
		maxValueLabel = TRBundleStringConvertUtils.s(bundle, "maxValueLabel");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle dest)
	{		
		dest.put("label",  label);
		dest.put("value",  value);
		dest.put("minValue",  minValue);
		dest.put("maxValue", maxValue);
		dest.put("minValueLabel",  minValueLabel);
		dest.put("maxValueLabel", maxValueLabel);
		
		return dest;
	}
	
	/**
	 * A null argument leaves every field unchanged. The label strings are copied by reference.
	 */
	public void	copyFrom(SeekBarEntity other){
		if (other != null) {
			label = other.label;
	        value = other.value;
	        minValue = other.minValue;
	        minValueLabel = other.minValueLabel;
	        maxValue = other.maxValue;
	        maxValueLabel = other.maxValueLabel;
	    }
	}
	
    public SeekBarEntity() {
	}

	/**
	 * Sets only label and value; min and max stay 0, and their labels stay null, until they are
	 * set.
	 */
	public SeekBarEntity(String label, int value) {
		this.label	= label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public String getMinValueLabel() {
		return minValueLabel;
	}

	public void setMinValueLabel(String minValueLabel) {
		this.minValueLabel = minValueLabel;
	}

	public String getMaxValueLabel() {
		return maxValueLabel;
	}

	public void setMaxValueLabel(String maxValueLabel) {
		this.maxValueLabel = maxValueLabel;
	}

}
