/*
 * Binds and unbinds AppEtcActivity's scroll container: inject looks up the required view
 * R.id.layout_scrollContent in source and stores it as a ViewGroup, and reset sets that field back
 * to null.
 */
package com.syrinor.blacksys.app.etc;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class AppEtcActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.app.etc.AppEtcActivity target, Object source) {
		View view = finder.findRequiredView(source, R.id.layout_scrollContent, "field 'mLayoutBoxContainer'");
		target.mLayoutBoxContainer = ((ViewGroup) view);
	}

	public static void reset(com.syrinor.blacksys.app.etc.AppEtcActivity target) {
		target.mLayoutBoxContainer = null;
	}
}
