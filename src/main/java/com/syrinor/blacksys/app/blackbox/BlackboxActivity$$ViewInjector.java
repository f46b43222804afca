/*
 * Binds the views of an inflated BlackboxActivity layout to the activity's fields and routes their
 * clicks back into the activity. inject looks up each id in source through the ButterKnife finder,
 * casts the view to the field's type and stores it on target. Nine buttons forward clicks to
 * onClickFilteringButton with the clicked view, and the storage button calls onClickMoveStorage.
 * reset nulls the same fourteen fields so the activity stops holding its views.
 */
package com.syrinor.blacksys.app.blackbox;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

/**
 * Keeps no state of its own, so both methods are static and work only on the activity passed in.
 */
public class BlackboxActivity$$ViewInjector
{
	/**
	 * The last argument of each findRequiredView call names the field and method, so a failed
	 * lookup reports which binding is missing from the layout.
	 */
	public static void inject(ButterKnife.Finder finder, final BlackboxActivity target, Object source)
	{
		// One local is reused for every lookup, so each listener is attached right after its cast,
		// to the view just stored in the field.
		View view;
		view = finder.findRequiredView(source, R.id.layout_progressbarOverlay, "field 'mLayoutProgressOverlay'");
		target.mLayoutProgressOverlay = (ViewGroup) view;
		view = finder.findRequiredView(source, R.id.layout_noDataOverlay, "field 'mLayoutNoDataOverlay'");
		target.mLayoutNoDataOverlay = (ViewGroup) view;
		view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
		target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
		view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
		target.mListView = (ListView) view;
		// target is final so the anonymous listeners can capture it. The clicked view is passed on
		// so the activity can tell the buttons apart by id.
		view = finder.findRequiredView(source, R.id.bt_front, "field 'mBtFront' and method 'onClickFilteringButton'");
		target.mBtFront = (ImageButton) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View clickedView)
			{
				target.onClickFilteringButton(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_rear, "field 'mBtRear' and method 'onClickFilteringButton'");
		target.mBtRear = (ImageButton) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View clickedView)
			{
				target.onClickFilteringButton(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_always, "field 'mBtAlways' and method 'onClickFilteringButton'");
		target.mBtAlways = (ImageButton) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View clickedView)
			{
				target.onClickFilteringButton(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_event, "field 'mBtEvent' and method 'onClickFilteringButton'");
		target.mBtEvent = (ImageButton) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View clickedView)
			{
				target.onClickFilteringButton(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_motion, "field 'mBtMotion' and method 'onClickFilteringButton'");
		target.mBtMotion = (ImageButton) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View clickedView)
			{
				target.onClickFilteringButton(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_asc, "field 'mBtAsc' and method 'onClickFilteringButton'");
		target.mBtAsc = (ImageButton) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View clickedView)
			{
				target.onClickFilteringButton(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_des, "field 'mBtDes' and method 'onClickFilteringButton'");
		target.mBtDes = (ImageButton) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View clickedView)
			{
				target.onClickFilteringButton(clickedView);
			}
		});
		// The two live buttons are plain Button rather than ImageButton but share the same
		// handler, which branches on their ids to start a stream instead of toggling a filter.
		view = finder.findRequiredView(source, R.id.bt_FrontLive, "field 'mBtFrontLive' and method 'onClickFilteringButton'");
		target.mBtFrontLive = (Button) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View clickedView)
			{
				target.onClickFilteringButton(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_RearLive, "field 'mBtRearLive' and method 'onClickFilteringButton'");
		target.mBtRearLive = (Button) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View clickedView)
			{
				target.onClickFilteringButton(clickedView);
			}
		});
		// The layout must give this id an ImageButton or a subclass, otherwise the cast throws
		// ClassCastException during inject.
		view = finder.findRequiredView(source, R.id.txtview_moveStorage, "field 'mBtMoveStorage' and method 'onClickMoveStorage'");
		target.mBtMoveStorage = (ImageButton) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View clickedView)
			{
				// Unlike the filtering buttons, the clicked view is not passed on, because
				// onClickMoveStorage takes no parameter.
				target.onClickMoveStorage();
			}
		});
	}

	/**
	 * Clears each field that inject set, in the same order. The click listeners attached to the
	 * views are left in place.
	 */
	public static void reset(BlackboxActivity target)
	{
		target.mLayoutProgressOverlay = null;
		target.mLayoutNoDataOverlay = null;
		target.mSwipeRefreshLayout = null;
		target.mListView = null;
		target.mBtFront = null;
		target.mBtRear = null;
		target.mBtAlways = null;
		target.mBtEvent = null;
		target.mBtMotion = null;
		target.mBtAsc = null;
		target.mBtDes = null;
		target.mBtFrontLive = null;
		target.mBtRearLive = null;
		target.mBtMoveStorage = null;
	}
}
