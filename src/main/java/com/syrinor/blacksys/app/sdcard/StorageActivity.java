/*
 * Lists stored video files in a swipe-to-refresh list. The user can filter and sort them with
 * toggle buttons, play one, delete one after confirming, switch an edit mode, or close the screen
 * with RESULT_OK while a device is connected. onCreate binds the views and sets the initial filter
 * options from the device model id; the first onResume then builds the list model and adapter and
 * starts a load. The adapter reports each load's start and finish back here, and those callbacks
 * drive the progress overlay, the no-data overlay and the button states from the shared filter
 * options. A set tap sequence on the sort text and the ascending button opens an admin text dialog
 * that can switch the app's device context.
 */
package com.syrinor.blacksys.app.sdcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.app.player.PlayStatus;
import com.syrinor.blacksys.app.player.VodPlayerActivity;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.AppActivity;
import com.syrinor.blacksys.lib.core.BlackBoxDeviceContext;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.core.FakeDeviceContext;
import com.syrinor.blacksys.lib.domain.entity.FileFilteringOptionsEntity;
import com.syrinor.blacksys.lib.domain.entity.StorageFileEntity;
import com.syrinor.blacksys.lib.domain.entity.SystemInitEntity;
import com.syrinor.blacksys.lib.setting.AppTextInputDialogFragment;
import com.syrinor.blacksys.lib.setting.TextInputCallback;
import com.syrinor.blacksys.lib.util.AppActivityUtils;
import com.syrinor.blacksys.lib.util.AppUIUtils;

import framework.TRListItem;
import framework.network.TRError;
import framework.network.model.TRListActionHandler;
import framework.network.model.TRListAdapterLoadListener;
import framework.network.model.TRSimpleListAdapter;
import framework.ui.dialog.TRDialogHelper;
import framework.ui.dialog.TRToast;

import java.io.File;

public class StorageActivity extends AppActivity implements
		TRListAdapterLoadListener, SwipeRefreshLayout.OnRefreshListener {
	private static final String LOG_TAG = StorageActivity.class.getSimpleName();
	/**
	 * Read from App in onCreate. It selects the initial filters in _init and is passed to the list
	 * model; changes made later through the admin dialog do not update this field.
	 */
	private int system_model_id = 0;
	/**
	 * Menu item ids that onOptionsItemSelected handles to enter and leave edit mode.
	 */
	private static final int ACTION_ID_EDIT = 0x00;
	private static final int ACTION_ID_EDIT_CANCEL = 0x01;

	// layouts
	@InjectView(R.id.layout_noDataOverlay)
	ViewGroup mLayoutNoDataOverlay;
	@InjectView(R.id.layout_progressbarOverlay)
	ViewGroup mLayoutProgressOverlay;

	// views
	@InjectView(R.id.swiperefreshlayout)
	SwipeRefreshLayout mSwipeRefreshLayout;

	@InjectView(R.id.listview)
	ListView mListView;

	@InjectView(R.id.layout_leftOptions)
	ViewGroup mLayoutLeftOptions;

	@InjectView(R.id.layout_leftOptionsEditing)
	ViewGroup mLayoutLeftOptionsEditing;

	@InjectView(R.id.bt_front)
	ImageButton mBtFront;
	@InjectView(R.id.bt_rear)
	ImageButton mBtRear;
	@InjectView(R.id.bt_always)
	ImageButton mBtAlways;
	@InjectView(R.id.bt_event)
	ImageButton mBtEvent;
	@InjectView(R.id.bt_motion)
	ImageButton mBtMotion;
	@InjectView(R.id.bt_asc)
	ImageButton mBtAsc;
	@InjectView(R.id.bt_des)
	ImageButton mBtDes;

	@InjectView(R.id.txtview_moveBlackBox)
	ImageButton mTxtViewMoveBlackBox;

	@InjectView(R.id.bt_sort_text)
	TextView mBtSortText;

	// action
	@InjectView(R.id.txtview_actionMove)
	TextView mTxtViewActionMove;

	@InjectView(R.id.txtview_actionRename)
	TextView mTxtViewActionRename;

	@InjectView(R.id.txtview_actionDelete)
	TextView mTxtViewActionDelete;

	@InjectView(R.id.txtview_editingCancel)
	TextView mTxtViewEditingCancel;

	@InjectView(R.id.txtview_path)
	TextView mTxtViewPath;

	// private vars
	private TRSimpleListAdapter<StorageFileEntity> mListAdapter;
	/**
	 * Created in _listBuild and handed to the adapter. onClickFilteringButton calls doFilter and
	 * doSort on this same instance.
	 */
	private StorageFileListModel mListModel;
	/**
	 * The single filter state shared by the buttons, _refreshUI and the list model. Button clicks
	 * write it, and _refreshUI copies it back into the buttons' selected states.
	 */
	private FileFilteringOptionsEntity mFileFilteringOptions;
	private String mPath;
	/**
	 * Set in onCreate so that the first _refreshUI, reached from onResume, builds the list exactly
	 * once.
	 */
	private boolean mNeedLoad;
	private boolean mIsEditMode;
	/**
	 * Computed at the end of each load and applied by _refreshUI. It is cleared at the start of
	 * each load, so the overlay hides while loading.
	 */
	private boolean mShowNoDataOverlay;
	/**
	 * Counts taps on the sort text. It is reset to 0 in onResume and by any filter button except
	 * ascending. When it is exactly 10, tapping the ascending button opens the admin dialog.
	 */
	public int mCounterForFakeMode = 0;

	// handler
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_storage);
		ButterKnife.inject(this);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(" BlackSys");

		system_model_id = App.instance().getBlackBoxSystemId();
		mHandler = new Handler();
		_mappings();
		_init();
		// Set after _init, so that onResume's _refreshUI, not onCreate, builds and loads the list.
		mNeedLoad = true;
	}

	@Override
	protected void onResume() {
		Log.e(LOG_TAG, "onResume");
		super.onResume();
		// Because of this reset, the ten taps on the sort text have to happen within one visit to
		// the screen.
		mCounterForFakeMode = 0;
		_refreshUI();
	}

	private void _mappings() {
		Log.e(LOG_TAG, "_mappings");
	}

	// 초기화
	private void _init() {
		Log.e(LOG_TAG, "_init");

		// The descending button stays hidden, so the sort order is toggled only through the
		// ascending button.
		mBtDes.setVisibility(View.GONE);

		// 리스트 그룹 갱신 색상
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_dark,
				android.R.color.holo_orange_dark,
				android.R.color.holo_red_dark);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		_showProgressBar(false);

		// 전면,후면,상시저장,이벤트,모션,정방향 filter
		mFileFilteringOptions = new FileFilteringOptionsEntity();

		// By default every camera direction and recording mode is enabled; model 13 overrides some
		// of these below.
		mFileFilteringOptions.setAllCameraDirectionEnable(true);
		mFileFilteringOptions.setAllRecordingModeEnable(true);

		// true = Edit mode, false = general mode
		mIsEditMode = false;

		mLayoutLeftOptions.setVisibility(View.VISIBLE);
		mLayoutLeftOptionsEditing.setVisibility(View.GONE);
		// Model 13 ends with always, event and motion enabled, all camera directions disabled and
		// ascending off. The front and rear buttons are hidden, so the user cannot turn those
		// filters back on.
		switch (system_model_id) {
		case 13:
			mFileFilteringOptions.setAlways(true);

			mFileFilteringOptions.setEvent(true);
			mFileFilteringOptions.setMotion(false);
			mFileFilteringOptions.setAllCameraDirectionEnable(false);

			mFileFilteringOptions.setAsc(false);

			mFileFilteringOptions.setMotion(true);

			mBtFront.setVisibility(View.GONE);
			mBtRear.setVisibility(View.GONE);
			break;
		default:
			Log.e(LOG_TAG, "switch - default");
			break;
		}
	}

	/**
	 * Only shows a message dialog when the device context reports no connection.
	 */
	private void checkWifiConnection() {
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		}
	}

	/**
	 * Pushes state to the views: the no-data overlay and each filter button's selected state
	 * follow the fields. On the first call only, it also builds the list.
	 */
	private void _refreshUI() {
		Log.e(LOG_TAG, "_refreshUI");
		// no data
		AppUIUtils.setVisible(mLayoutNoDataOverlay, mShowNoDataOverlay);

		// settings
		mBtEvent.setSelected(mFileFilteringOptions.isEvent());
		mBtMotion.setSelected(mFileFilteringOptions.isMotion());
		mBtAlways.setSelected(mFileFilteringOptions.isAlways());
		mBtFront.setSelected(mFileFilteringOptions.isFront());
		mBtRear.setSelected(mFileFilteringOptions.isRear());
		mBtAsc.setSelected(mFileFilteringOptions.isAsc());

		// init
		if (mNeedLoad) {
			// Cleared before building, so a _refreshUI that runs again from the load-finished
			// callback does not rebuild the list.
			mNeedLoad = false;

			_listBuild();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.e(LOG_TAG, "onCreateOptionsMenu");

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.e(LOG_TAG, "onOptionsItemSelected");
		// Starts true, so every handled item reports the event as consumed; only unknown ids defer
		// to the superclass.
		boolean result = true;
		Log.e(LOG_TAG, "itemId=" + item.getItemId());

		switch (item.getItemId()) {
		case ACTION_ID_EDIT:
			_updateEditMode(true);
			break;
		case ACTION_ID_EDIT_CANCEL:
			_updateEditMode(false);
			break;

		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	/**
	 * Swaps the normal and editing option panels, stores the mode and asks for the options menu to
	 * be rebuilt. It then sets the flag on every loaded item and redraws the list. mListAdapter
	 * must already exist, so this needs _listBuild to have run.
	 */
	private void _updateEditMode(boolean isEditMode) {
		Log.e(LOG_TAG, "_updateEditMode");

		if (isEditMode) {
			mLayoutLeftOptionsEditing.setVisibility(View.VISIBLE);
			mLayoutLeftOptions.setVisibility(View.GONE);
		} else {
			mLayoutLeftOptionsEditing.setVisibility(View.GONE);
			mLayoutLeftOptions.setVisibility(View.VISIBLE);
		}

		mIsEditMode = isEditMode;

		invalidateOptionsMenu();

		// update list adapter
		for (int i = 0; i < mListAdapter.getCount(); i++) {
			TRListItem item = (TRListItem) mListAdapter.getItem(i);

			item.setEditMode(mIsEditMode);
		}

		mListAdapter.notifyDataSetChanged();
	}

	@OnClick({ R.id.bt_event, R.id.bt_motion, R.id.bt_front, R.id.bt_rear,
			R.id.bt_always, R.id.bt_asc, R.id.bt_des, R.id.bt_sort_text })
	void onClickFilteringButton(View v) {
		Log.e(LOG_TAG, "onClick : FilteringButton @@@@@@@@@@@@@@@@@@@@@");
		// tapping the sort text counts towards opening the test admin dialog
		if (v.getId() == R.id.bt_sort_text) {
			mCounterForFakeMode = mCounterForFakeMode + 1;
			Log.e(LOG_TAG, "bt_homeFolder = " + mCounterForFakeMode);
		} else {

			v.setSelected(!v.isSelected());

			mFileFilteringOptions.setAlways(mBtAlways.isSelected());
			mFileFilteringOptions.setEvent(mBtEvent.isSelected());
			mFileFilteringOptions.setMotion(mBtMotion.isSelected());

			mFileFilteringOptions.setFront(mBtFront.isSelected());
			mFileFilteringOptions.setRear(mBtRear.isSelected());

			if (v.getId() == R.id.bt_asc) {
								
				if(mCounterForFakeMode == 10){
					mCounterForFakeMode = 0;
					_change_fake_mode();	
				}else{
					mFileFilteringOptions.setAsc(mBtAsc.isSelected());
					Log.e(LOG_TAG, "Click => isAsc = " + mFileFilteringOptions.getAsc());
					mListModel.doSort();
				}	
			} else {
				mCounterForFakeMode = 0;
				mListModel.doFilter(mFileFilteringOptions);
				mListModel.doSort();
			}
		}
	}

	/**
	 * Handles clicks inside the cells; the clicked view's tag must be a StorageFileListCell. In
	 * edit mode any click only flips the item's checked flag and redraws its cell. Otherwise the
	 * trash area asks for confirmation before deleting, and any other view plays the file.
	 */
	private TRListActionHandler mListActionHandler = new TRListActionHandler() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Only logs; row actions go through onClick below.
			Log.e(LOG_TAG, "onItemClick" + " pos=" + pos + ",id=" + id
					+ ",view=" + view);
		}

		@Override
		public void onClick(View v) {
			Log.e(LOG_TAG, "onClick @@@@@@@@@@@@@@@@@@@@@");

			StorageFileListCell cell = (StorageFileListCell) v.getTag();
			TRListItem item = cell.getItem();
			final StorageFileEntity fentity = (StorageFileEntity) item
					.getEntity();

			if (mIsEditMode) {
				item.setEditMode(true);
				item.setChecked(item.isChecked() ? false : true);
				cell.updateView();
			} else if (v.getId() == R.id.layout_trash) {

				Log.e(LOG_TAG, "layout_trash");

				TRDialogHelper.newYesNoDialog(
						self(),
						R.string.msg_sdcard_delete_msg,
						R.string.msg_do_you_want_delete,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only the positive button starts the delete; any other button
								// does nothing here.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									_startDeleteTask(fentity);
								}
							}
						});
			} else {
				_playVideoFile(fentity);
			}
		}
	};

	/**
	 * Builds a fresh model for the current model id and filter options and wraps it in an adapter
	 * that uses StorageFileListCell. It attaches the click handler and this activity as load
	 * listener, then starts the first load. The listener is added before loadRefresh, so the start
	 * and finish callbacks of that load reach this activity.
	 */
	private void _listBuild() {
		Log.e(LOG_TAG, "_listBuild");

		mListModel = new StorageFileListModel(system_model_id);
		mListModel.setFilteringOptions(mFileFilteringOptions);
		mListAdapter = new TRSimpleListAdapter<StorageFileEntity>(self(),
				mHandler, mListModel, StorageFileListCell.class);
		mListAdapter.setListActionHandler(mListActionHandler);
		mListView.setAdapter(mListAdapter);
		mListAdapter.addListAdapterLoadListener(this);
		mListAdapter.loadRefresh();
	}

	private void _playVOD(final StorageFileEntity fentity) {

		File f = new File(fentity.getDirectory(), fentity.getFileName());
		Log.e(LOG_TAG, "_playVOD = " + f.getAbsolutePath());

		Intent i = new Intent(this, VodPlayerActivity.class);
		PlayStatus playStatus = new PlayStatus();

		String uri = "file://" + f.getAbsolutePath();
		playStatus.setUri(Uri.parse(uri));
		Log.e(LOG_TAG, "Uri = " + playStatus.getUri().toString());
		playStatus.setPosition(0);
		i.putExtra("playStatus", playStatus);
		startActivityForResult(i, 11111);
	}

	private void _playVideoFile(final StorageFileEntity fentity) {

		Log.e(LOG_TAG, "_playVideoFile");

		File f = new File(fentity.getDirectory(), fentity.getFileName());
		AppActivityUtils.playVod(this, "file://" + f.getAbsolutePath(), 0);
	}

	/**
	 * Shows a progress dialog, then deletes on a new thread so the file work stays off the UI
	 * thread.
	 */
	private void _startDeleteTask(final StorageFileEntity fentity) {
		Log.e(LOG_TAG, "_startDeleteTask");

		TRDialogHelper.newProgressDialog(this, R.string.msg_processing);

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				_doDelete(fentity);
			}
		});
		t.start();
	}

	/**
	 * Runs on the worker thread. The follow-up is posted to mHandler, which onCreate created on
	 * the UI thread. Closing the dialog, the toast and the reload therefore run there, one second
	 * after the delete call returns.
	 */
	protected void _doDelete(StorageFileEntity fentity) {
		Log.e(LOG_TAG, "_doDelete");

		File file = fentity.getFile();
		file.delete();

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TRDialogHelper.closeLastProgressDialog();
				TRToast.showLong(self(), R.string.msg_delete_completed);

				mListAdapter.loadRefresh();
			}
		}, 1000);

	}

	@Override
	protected void onPause() {
		Log.e(LOG_TAG, "onPause");
		super.onPause();
	}

	@Override
	public void listAdapterWillStartLoad(Object adapter) {
		Log.e(LOG_TAG, "listAdapterWillStartLoad");
		_showProgressBar(true);

		mShowNoDataOverlay = false;
		AppUIUtils.setVisible(mLayoutNoDataOverlay, mShowNoDataOverlay);
	}

	@Override
	public void listAdapterDidFinishLoad(Object adapter, int changedRowCount,
			TRError error) {
		Log.e(LOG_TAG, "listAdapterDidFinishLoad");
		_showProgressBar(false);

		// Also closes the progress dialog that _startDeleteTask opened, since the reload after a
		// delete ends here.
		TRDialogHelper.closeLastProgressDialog();

		// The overlay shows only when the finished load came from this activity's adapter and left
		// it empty; a load from any other adapter clears it.
		mShowNoDataOverlay = (adapter == mListAdapter && mListAdapter
				.getCount() <= 0);
		_refreshUI();
	}

	/** 버튼 이후 바로 이동 */
	@OnClick(R.id.txtview_moveBlackBox)
	void onClickMoveBlackBox() {
		// Closes the screen with RESULT_OK only while the device context reports a connection.
		// Otherwise it shows a toast and stays open.
		Log.e(LOG_TAG, "onClick : MoveBlackBox");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRToast.showLong(this, R.string.msg_blackboc_connection_expired);
		} else {
			finishWithResult();
		}
	}

	@Override
	public void onRefresh() {
		// Triggered by the swipe gesture; the load callbacks then drive the spinner and the
		// overlays.
		Log.e(LOG_TAG, "onRefresh");
		mListAdapter.loadRefresh();
	}

	// 프로그러스바 보여주기
	private void _showProgressBar(boolean isShow) {
		// Drives both the full overlay and the swipe spinner, so a load started by a swipe looks
		// the same as one started in code.
		Log.e(LOG_TAG, "_showProgressBar");
		mLayoutProgressOverlay.setVisibility(isShow ? View.VISIBLE
				: View.GONE);
		mSwipeRefreshLayout.setRefreshing(isShow);
	}

	// 액티비티 반환
	protected void finishWithResult() {
		Log.e(LOG_TAG, "finishWithResult");
		setResult(RESULT_OK);
		finish();
	}

	void _change_fake_mode() {
		
		// Shows a password-style dialog of up to 15 capitalised characters, with the keyboard
		// opened first. On finish, input must start with a fixed prefix, otherwise nothing
		// changes. A missing SystemInitEntity is created first, so a model id can be set on it.
		// The ending then decides the result: 500 enables live media; 13, 14 or 100 set that model
		// id and install a FakeDeviceContext; any other ending disables live media and installs a
		// BlackBoxDeviceContext.
		Log.e(LOG_TAG, "_change_fake_mode");
		Log.e(LOG_TAG, "mCellCarNumber");
		AppTextInputDialogFragment f = AppTextInputDialogFragment.create();
		f.setWindowTitle("테스트 관리자 모드");
		f.setFooterText("관리자외에는 사용하지 마세요.!");
		f.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		f.setKeyboardShowFirst(true);
		f.setMaxLength(15);
		f.setValue("");

		f.show(getSupportFragmentManager(), null);

		f.setTextInputCallback(new TextInputCallback() {

			@Override
			public String validate(String value) {
				return null;
			}

			@Override
			public void onFinish(String value) {
				Log.e(LOG_TAG, "onFinish = " + value);
				if (value.startsWith("#317*")) {
					if (App.instance().getSystemInitEntity() == null) {
						Log.e(LOG_TAG, "getSystemInitEntity == null");
						SystemInitEntity sys = new SystemInitEntity();

						App.instance().setSystemInitEntity(sys);

					} else {
						Log.e(LOG_TAG, "getSystemInitEntity != null");
					}
					// The 500 ending is tested before the model endings. Example: a prefixed value
					// ending in 14 skips this branch, sets model id 14 and switches to the fake
					// context.
					if (value.endsWith("500")) {
						App.instance().select_live_media = true;
						TRToast.showShort(
								StorageActivity.this.self(),
								"외부 미디어 사용이 가능하게 되었습니다.");
					} else if (value.endsWith("13") || value.endsWith("14")
							|| value.endsWith("100")) {
						
						if (value.endsWith("13")) {
							App.instance().getSystemInitEntity()
									.setSystemModelId(13);
						}
						if (value.endsWith("14")) {
							App.instance().getSystemInitEntity()
									.setSystemModelId(14);
						}
						if (value.endsWith("100")) {
							App.instance().getSystemInitEntity()
									.setSystemModelId(100);

						}

						FakeDeviceContext ctx = new FakeDeviceContext();
						App.instance().setDeiceContext(ctx);
						App.instance().setmUseFake(true);

						TRToast.showShort(StorageActivity.this.self(),
								"가상모드로 설정 되었습니다. WiFi를 인터넷에 연결하세요.");
					} else {
						App.instance().select_live_media = false;

						BlackBoxDeviceContext ctx = new BlackBoxDeviceContext();
						App.instance().setDeiceContext(ctx);
						App.instance().setmUseFake(false);
						TRToast.showShort(StorageActivity.this.self(), 
								"블랙박스 다바이스 모드로 설정 되었습니다.\n 블랙박스에 연결하세요.");
					}

				}

			}

			@Override
			public void onCancel() {
			}

		});

	}

	private Boolean isValid(String value) {
		// Accepts only characters from 33 to 126, which is printable ASCII without the space. It
		// returns false at the first other character and true for an empty string. Example: "AB C"
		// fails at the space, code 32.
		Log.e(LOG_TAG, "isValid");

		int len = value.length();

		for (int i = 0; i < len; i++) {
			Character ch = value.charAt(i);
			if (ch < 33 || ch > 126) {
				Log.e(LOG_TAG, "isValid -> false ");
				return false;
			}
		}
		return true;

	}

	
}
