/*
 * Binds the scroll-content view of the settings layout into the activity's mLayoutBoxContainer
 * field through ButterKnife's Finder, which requires the view to exist, and clears that field
 * again on reset.
 */
package com.syrinor.blacksys.app.setting;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class SettingForAuxActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, SettingForAuxActivity target,
			Object source)
	{
		View view;
		view = finder
				.findRequiredView(source, R.id.layout_scrollContent, "field 'mLayoutBoxContainer'");
		target.mLayoutBoxContainer = (ViewGroup) view;
	}

	public static void reset(SettingForAuxActivity target)
	{
		target.mLayoutBoxContainer = null;
	}
}
