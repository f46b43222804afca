/*
 * Opens single-choice list dialogs for the settings and firmware screens, one static method per
 * setting, and every method follows the same sequence. It wraps the passed host in a Caller to get
 * a FragmentManager and a Context, creates a TRSingleChoiceListDialogFragment, sets its title and
 * shows it. It then gives the dialog a TRListAdapterProvider and the caller's SelectionCallback.
 * The provider builds one row per option, taken from a SettingInfo code map, a code enum or a
 * caller-supplied collection, keeps the source object as the row tag, and wraps the rows in a
 * TRStaticListModel and a TRSimpleListAdapter. No state is kept between calls: each call makes its
 * own dialog, Caller and row list.
 */
package com.syrinor.blacksys.lib.util;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.app.setting.SettingInfo;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.code.CodeEnumRecordingQuality;
import com.syrinor.blacksys.lib.domain.code.CodeEnumRecordingResolution;
import com.syrinor.blacksys.lib.domain.code.CodeEnumSpeedMeter;
import com.syrinor.blacksys.lib.domain.code.CodeEnumTimeZone;
import com.syrinor.blacksys.lib.domain.entity.LukasModelEntity;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;
import com.syrinor.blacksys.lib.domain.entity.TitleSubtitleEntity;
import com.syrinor.blacksys.lib.domain.entity.ValueEntity;
import com.syrinor.blacksys.lib.setting.TitleSubtitleCell;
import com.syrinor.blacksys.lib.setting.ValueCell;

import framework.network.model.TRSimpleListAdapter;
import framework.network.model.TRStaticListModel;
import framework.ui.dialog.TRListAdapterProvider;
import framework.ui.dialog.TRSingleChoiceListDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppPopupUtils {
	/**
	 * Tag for the Log.e calls made when some dialogs open and when the firmware file rows are
	 * built. It is taken from the class's simple name, so it follows a rename of the class.
	 */
	private final static String LOG_TAG = AppPopupUtils.class.getSimpleName();

	/**
	 * Reduces the two accepted host types to one holder, so each open method can show through
	 * fragmentManager and build its adapter with context without branching on the host. Which of
	 * fragment and activity is set depends on the constructor that ran, and the other stays null.
	 * Both constructors fill fragmentManager and context, and those two fields are the only ones
	 * the open methods read.
	 */
	private static class Caller {
		FragmentManager fragmentManager = null;
		Fragment fragment = null;
		FragmentActivity activity = null;
		/**
		 * This is the Context every TRSimpleListAdapter in this class receives, and openLukasModel
		 * and openFirmwareList also resolve their titles through it. For a Fragment host it is the
		 * fragment's activity; for an activity host it is the activity itself.
		 */
		Context context;

		/**
		 * Takes the FragmentManager that holds the fragment, not the fragment's child manager, so
		 * the dialog is added next to the fragment rather than inside it. getActivity() returns
		 * null for a fragment that is not attached, and context then stays null. Call this only
		 * while the fragment is attached.
		 */
		public Caller(Fragment fragment) {
			this.fragment = fragment;
			this.fragmentManager = fragment.getFragmentManager();
			this.context = fragment.getActivity();
		}

		/**
		 * For an activity host, the support FragmentManager and the activity serve as manager and
		 * context. An activity is therefore accepted only if it extends the support
		 * FragmentActivity.
		 */
		public Caller(FragmentActivity activity) {
			this.activity = activity;
			this.fragmentManager = activity.getSupportFragmentManager();
			this.context = activity;
		}

		/**
		 * Dispatches on the runtime type, testing Fragment first. Only the support-library
		 * Fragment and FragmentActivity match: a platform android.app.Fragment, any other object,
		 * or null all yield null. Each open method reads a field of the result without a check, so
		 * a non-matching host ends in a NullPointerException at that first field access.
		 */
		public static Caller create(Object obj){
			if(obj instanceof Fragment){
				return new Caller((Fragment) obj);
			}else if(obj instanceof FragmentActivity){
				return new Caller((FragmentActivity) obj);
			}else{
				return null;
			}
		}
	}

	/**
	 * Shows a dialog whose rows come from SettingInfo.motion_HD_SensitivityCodes, under the HD
	 * motion sensitivity title. fragmentActivity is typed Object so that either host kind can be
	 * passed. handler goes to the adapter and selectionCallback goes to the dialog, both
	 * unchanged.
	 */
	public static void openMotion_HD(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		// The title is looked up through the application context from App.getAppContext(), not
		// through caller.context, so the lookup works even when a detached fragment left
		// caller.context null.
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_motion_sensitivity_HD);
		f.setWindowTitle(windowTitle);
		// show() is called with a null tag, and only afterwards are the provider and callback
		// attached. The rows are built inside getListAdapter, so the code map is read whenever the
		// dialog invokes the provider, not during this call.
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			// Each call builds a new list with one ValueEntity per code, labelled with getText(),
			// in the order the map's values() iterates. If the map is empty, the dialog has no
			// rows.
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.motion_HD_SensitivityCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					// The tag keeps the TRCodeEntity itself with the row, so code that handles the
					// chosen row can reach the code object and not only its display text.
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				// caller and handler are captured as final locals; this is why both are declared
				// final. ValueCell is the cell class the adapter uses for each row.
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		// The callback is attached last and passed through as given; no null check is made here.
		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Same sequence as openMotion_HD, using the FHD title and motion_FHD_SensitivityCodes. None of
	 * these methods share a helper, so a change to the row-building pattern must be made in each
	 * method separately.
	 */
	public static void openMotion_FHD(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_motion_sensitivity_FHD);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				// Only this map and the title differ from the HD variant. Each row still gets the
				// code's text as its label and the TRCodeEntity as its tag.
				for (TRCodeEntity code : SettingInfo.motion_FHD_SensitivityCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.saveDurationCodes under the always_recording_time0 title.
	 * openSaveDuration_CCTV uses the same title with a different map, so the two dialogs differ
	 * only in their options.
	 */
	public static void openSaveDuration(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_aux_mode_always_recording_time0);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				// The option order in the dialog is whatever order saveDurationCodes.values()
				// gives.
				for (TRCodeEntity code : SettingInfo.saveDurationCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists autoFormatCodes_CH200 under the auto-format interval title, the same title that
	 * openAutoFormat uses.
	 */
	public static void openAutoFormat_CH200(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		// Logs at error level on every call, before the Caller is created, so the entry is written
		// even if the host type is not accepted.
		Log.e(LOG_TAG, "openAutoFormat_z970");
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.lable_setting_aux_auto_format_interval);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.autoFormatCodes_CH200.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Like openAutoFormat_CH200 with the same title, but rows come from
	 * SettingInfo.autoFormatCodes and nothing is logged.
	 */
	public static void openAutoFormat(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.lable_setting_aux_auto_format_interval);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.autoFormatCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.revertVideoCodes under the revert-video title. Selection handling is left
	 * entirely to the supplied callback.
	 */
	public static void openRevertVideo(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.lable_setting_aux_revert_video);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.revertVideoCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists saveDurationCodes_cctv under the same always_recording_time0 title as
	 * openSaveDuration. The caller picks which option set appears by choosing which method to
	 * call.
	 */
	public static void openSaveDuration_CCTV(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_aux_mode_always_recording_time0);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.saveDurationCodes_cctv.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.nightAECodes under the night AE setting title.
	 */
	public static void openNightAE(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_aux_night_ae_setting);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.nightAECodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Same title as openNightAE, but rows come from nightAECodes_cctv, so the two dialogs show the
	 * same heading over different options.
	 */
	public static void openNightAE_CCTV(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_aux_night_ae_setting);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.nightAECodes_cctv.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.powerFrequencyCodes under the AC power frequency title.
	 */
	public static void openPowerFrequency(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_aux_ac_power_freq);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.powerFrequencyCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * front chooses only the title. The rows always come from sensitivityCodes, so the front and
	 * rear dialogs offer identical options.
	 */
	public static void openSensitivity(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		// front is a Boolean and is unboxed here, so null throws a NullPointerException before any
		// dialog is created. For example, true gives the front sensitivity title and false gives
		// the rear one.
		if (front){
			windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_motion_front_sensitivity);
		}else{
			windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_motion_rear_sensitivity);
		}
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.sensitivityCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.languageCodes under the language setting title.
	 */
	public static void openLanguage(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		// Logged after the Caller is made and before the dialog is built, so it appears once per
		// open call at error level.
		Log.e(LOG_TAG, "openLanguage ");

		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.languageCodes.values()){

					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Same title as openLanguage, but rows come from languageCodes_CH200. It logs a fixed message
	 * at the same point in the sequence.
	 */
	public static void openLanguage_CH200(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		Log.e(LOG_TAG, "openLanguage_ar790");

		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.languageCodes_CH200.values()){

					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.micVolumeCodes under the microphone volume title.
	 */
	public static void openMicVolume(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_audio_mic_volume);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.micVolumeCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.speakerVolumeCodes under the speaker volume title, using the same
	 * row-per-code construction.
	 */
	public static void openSpeakerVolume(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_audio_speaker_volume);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.speakerVolumeCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.obdInfoSavePeriodCodes under the OBD route info saving interval title.
	 */
	public static void openObdinfoSavePeriod(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_obd_driving_route_info_saving_interval);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.obdInfoSavePeriodCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists drivingInfoSavePeriodCodes under the GPS route info saving interval title. Its
	 * structure matches the OBD variant; only the map and the title resource differ.
	 */
	public static void openDrivinginfoSavePeriod(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_gps_driving_route_info_saving_interval);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.drivingInfoSavePeriodCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * The title is the fixed literal "GMT", not a string resource, so it reads the same in every
	 * locale. Rows come from SettingInfo.gmtCodes, unlike openTimeZone, which lists
	 * CodeEnumTimeZone.
	 */
	public static void openGMT(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = "GMT";
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.gmtCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.dayOfWeekCodes under the weekly alarm title. Only one day can be chosen
	 * per dialog, because the dialog is single-choice.
	 */
	public static void openDayOfWeek(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_gps_weekly_alarm);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.dayOfWeekCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.mphShowCodes under the speed display title.
	 */
	public static void openMphShow(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_gps_speed_display);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.mphShowCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.safeDriveCodes under the safe drive title.
	 */
	public static void openSafeDrive(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_gps_safe_drive);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.safeDriveCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * The title is fixed to the fcmd sensitivity string and the rows come from
	 * fcmdSensitivityCode. Neither depends on front.
	 */
	public static void openCellFvsaSensitivitySetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_adas_fcmd_sensitivity_setting);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.fcmdSensitivityCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists fcasSpeedCode under the fcas speed title. openCellFcasSpeedMphSetting reuses this
	 * title with another map, so the caller chooses the unit list by choosing the method.
	 */
	public static void openCellFcasSpeedSetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_adas_fcas_speed_setting);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.fcasSpeedCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Shares openCellFcasSpeedSetting's title; only the row source, fcasSpeedCodeMph, differs.
	 */
	public static void openCellFcasSpeedMphSetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_adas_fcas_speed_setting);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.fcasSpeedCodeMph.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists fcasSensitivityCode under the fcas sensitivity title. Title and rows are the same for
	 * any value of front.
	 */
	public static void openCellFcasSensitivitySetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_adas_fcas_sensitivity_setting);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.fcasSensitivityCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists ldwsSpeedCode under the ldws speed title. openCellLdwsSpeedMphSetting shares this
	 * title with a different map.
	 */
	public static void openCellLdwsSpeedSetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_adas_ldws_speed_setting);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.ldwsSpeedCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Same title as openCellLdwsSpeedSetting, with rows from ldwsSpeedCodeMph. The TRCodeEntity
	 * tag lets the handler tell which code was picked even where two lists use similar labels.
	 */
	public static void openCellLdwsSpeedMphSetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_adas_ldws_speed_setting);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.ldwsSpeedCodeMph.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists ldwsSensitivityCode under the ldws sensitivity title.
	 */
	public static void openCellLdwsSensitivitySetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_adas_ldws_sensitivity_setting);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.ldwsSensitivityCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.carTypeCode under the car type title.
	 */
	public static void openCarTypeSetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_adas_car_type_setting);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.carTypeCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * The title is the parking record setting string, and the rows come from
	 * SettingInfo.timeLapseShowCodes.
	 */
	public static void openParkMode(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_parking_record_setting);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.timeLapseShowCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.powerTimeSettingCodes under the set-timer title.
	 */
	public static void openTimeSetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_basic_set_timer);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.powerTimeSettingCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.lossCableVoltageCordes under the msg_loss_cable_voltage title.
	 */
	public static void openLossCableVoltage(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.msg_loss_cable_voltage);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.lossCableVoltageCordes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Rows come from SettingInfo.CutOffVoltageCordes; the title resource is
	 * msg_loss_cable_voltage, the same one openLossCableVoltage uses.
	 */
	public static void openCutOffVoltage(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.msg_loss_cable_voltage);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.CutOffVoltageCordes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.videoOutCodes under the msg_video_out title.
	 */
	public static void openVideoOut(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.msg_video_out);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.videoOutCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.segmentDisplayModeCodes under the display mode title.
	 */
	public static void openSegmentModeSetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_basic_display_mode);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.segmentDisplayModeCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.alwaysModeTimeoutCodes under the auto parking waiting time title.
	 */
	public static void openAlwaysModeTimeout(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_basic_auto_parking_waiting_time_1);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.alwaysModeTimeoutCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Rows come from SettingInfo.powerVoltageSettingCodes_syrinor under the set voltage title.
	 */
	public static void openVoltageSetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback)
	{
		// The host rule is the same as in every other method here: a support Fragment or
		// FragmentActivity, otherwise a null Caller.
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.powerVoltageSettingCodes_syrinor.values())
				{
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Always uses the plain video quality title, whatever front is. Rows come from
	 * videoQualityCode, the same map that openVideoQuality lists under front and rear titles.
	 */
	public static void openVideoQuality_cctv(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_video_quality);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.videoQualityCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists videoResoultionCode under the recording resolution title. openRecordingResolution uses
	 * the same title but builds its rows from CodeEnumRecordingResolution, so the tags differ in
	 * type between the two.
	 */
	public static void openVideoResolution(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_recording_resolution);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.videoResoultionCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Uses the rear frame setting title with rows from videoFrameCode. openRearFrameSetting uses
	 * the same title with rearFrameSettingCodes.
	 */
	public static void openVideoFrame(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_rear_frame_setting);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.videoFrameCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.videoBrightnessCode under the video brightness title. front does not
	 * change either one.
	 */
	public static void openVideoBrightness(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_video_brightness);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.videoBrightnessCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.videoSharpnessCode under the video sharpness title.
	 */
	public static void openVideoSharpness(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_video_sharpness);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.videoSharpnessCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.videoNoiseFilterCode under the noise filter title.
	 */
	public static void openVideoNoiseFilter(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_video_noisefilter);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.videoNoiseFilterCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * front selects the front or rear quality title, while the rows always come from
	 * videoQualityCode. As in openSensitivity, a null front fails when it is unboxed, before the
	 * dialog exists.
	 */
	public static void openVideoQuality(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle;
		if (front){
			windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_video_quality_front);
		}else{
			windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_video_quality_rear);
		}
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.videoQualityCode.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * The only method where front chooses both the title and the option map. For example, true
	 * gives the front brightness title with frontVideoSettingCode rows, and false gives the rear
	 * title with rearVideoSettingCode rows.
	 */
	public static void openVideoSetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback, final Boolean front){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle ;
		if (front){
			windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_front);
		}else{
			windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_rear);
		}
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				// front is read a second time when the provider runs. Because it is a final
				// captured reference, it cannot change in between, so the rows always match the
				// title chosen above.
				if(front){
					for (TRCodeEntity code : SettingInfo.frontVideoSettingCode.values()){
						ValueEntity v = new ValueEntity(code.getText());
						v.setTag(code);
						datas.add(v);
					}
				}else{
					for (TRCodeEntity code : SettingInfo.rearVideoSettingCode.values()){
						ValueEntity v = new ValueEntity(code.getText());
						v.setTag(code);
						datas.add(v);
					}
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.rearFrameSettingCodes under the rear frame setting title.
	 */
	public static void openRearFrameSetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_rear_frame_setting);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override
			public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.rearFrameSettingCodes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * The only method that types the dialog, provider, model and adapter with TitleSubtitleEntity
	 * and draws rows with TitleSubtitleCell. These generic types must agree, so changing the
	 * entity type means changing all four together.
	 */
	public static void openTimeZone(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<TitleSubtitleEntity> f = new TRSingleChoiceListDialogFragment<TitleSubtitleEntity>();
		// A fixed literal title, not a resource, so it is not localized.
		String windowTitle = "Time Zone";
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<TitleSubtitleEntity>() {
			@Override public TRSimpleListAdapter<TitleSubtitleEntity> getListAdapter() {
				List<TitleSubtitleEntity> datas = new ArrayList<TitleSubtitleEntity>();

				// An enum's values() returns its constants in declaration order, so the rows
				// follow CodeEnumTimeZone's declaration order on every open.
				for (CodeEnumTimeZone code : CodeEnumTimeZone.values()) {
					// getCode() becomes the title and getText() the subtitle. The tag is the enum
					// constant, not a TRCodeEntity.
					TitleSubtitleEntity v = new TitleSubtitleEntity(code.getCode(), code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<TitleSubtitleEntity> model = new TRStaticListModel<TitleSubtitleEntity>(datas);
				return new TRSimpleListAdapter<TitleSubtitleEntity>(caller.context, handler, model, TitleSubtitleCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Uses the fixed literal title "Speed Meter". Rows come from CodeEnumSpeedMeter in declaration
	 * order.
	 */
	public static void openSpeedMeter(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback) {
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = "Speed Meter";

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (CodeEnumSpeedMeter code : CodeEnumSpeedMeter.values()) {
					ValueEntity v = new ValueEntity(code.getText());
					// The tag here is a CodeEnumSpeedMeter constant, unlike the TRCodeEntity tags
					// of the map-based methods. A handler for this dialog sees a different tag
					// type.
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Rows come from the CodeEnumRecordingResolution constants in declaration order, under the
	 * recording resolution title.
	 */
	public static void openRecordingResolution(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback) {
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_recording_resolution);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override
			public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (CodeEnumRecordingResolution code : CodeEnumRecordingResolution.values()) {
					ValueEntity v = new ValueEntity(code.getText());
					// Each tag is the enum constant, which distinguishes a selection here from
					// openVideoResolution, where the tags are TRCodeEntity values.
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Rows come from CodeEnumRecordingQuality in declaration order, under the video quality title
	 * that openVideoQuality_cctv also uses.
	 */
	public static void openRecordingQuality(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback) {
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.label_settings_video_quality);

		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override
			public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (CodeEnumRecordingQuality code : CodeEnumRecordingQuality.values()) {
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.sdcardTypeCordes under the SD card format title. The callback receives the
	 * choice; formatting is not started here.
	 */
	public static void openSdcardFormat(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback){
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();
		String windowTitle = App.getAppContext().getResources().getString(R.string.msg_setting_sdcard_format_title);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override
			public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.sdcardTypeCordes.values()){
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Lists SettingInfo.wifiSettingcordes under the Wi-Fi setting title.
	 */
	public static void openWiFiSetting(Object fragmentActivity, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback) {
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();

		String windowTitle = App.getAppContext().getResources().getString(R.string.label_wifi_setting);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override
			public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				for (TRCodeEntity code : SettingInfo.wifiSettingcordes.values()) {
					ValueEntity v = new ValueEntity(code.getText());
					v.setTag(code);
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Unlike the setting dialogs, the rows come from the caller's list of LukasModelEntity, so the
	 * options vary from call to call instead of coming from static data.
	 */
	public static void openLukasModel(Object fragmentActivity, final List<LukasModelEntity> list, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback) {
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();

		// The title is resolved through caller.context. With a fragment host that is not attached,
		// context is null and this line throws before the dialog is shown.
		String windowTitle = caller.context.getString(R.string.label_firmware_download);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override
			public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();

				// The list is captured by reference and read only when the provider runs, so
				// changes made to it before then appear in the rows. A null list throws a
				// NullPointerException inside getListAdapter; an empty list yields a dialog with
				// no rows.
				for (LukasModelEntity entity : list) {
					ValueEntity v = new ValueEntity(entity.getModelName());
					// The entity itself is the tag, and its version is stored on the row next to
					// the model name shown as the label.
					v.setTag(entity);
					v.setVersion(entity.getVersion());
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}

	/**
	 * Offers the given files as choices under the firmware update title, resolved through
	 * caller.context like openLukasModel. The files array is captured and read only when the
	 * adapter is built.
	 */
	public static void openFirmwareList(Object fragmentActivity, final File[] files, final Handler handler, TRSingleChoiceListDialogFragment.SelectionCallback selectionCallback) {
		final Caller caller = Caller.create(fragmentActivity);
		TRSingleChoiceListDialogFragment<ValueEntity> f = new TRSingleChoiceListDialogFragment<ValueEntity>();

		String windowTitle = caller.context.getString(R.string.label_firmware_update);
		f.setWindowTitle(windowTitle);
		f.show(caller.fragmentManager, null);
		f.setListAdapterProvider(new TRListAdapterProvider<ValueEntity>() {
			@Override
			public TRSimpleListAdapter<ValueEntity> getListAdapter() {
				List<ValueEntity> datas = new ArrayList<ValueEntity>();
				// Inside this method the loop's File f hides the outer dialog variable f. A null
				// array throws a NullPointerException here, and a zero-length array gives an empty
				// dialog.
				for (File f : files) {
					ValueEntity v = new ValueEntity(f.getName());
					// The tag is the file name String, not the File, so the selected row carries
					// only the name and not the directory.
					v.setTag(f.getName());
					// One error-level log line is written per file each time the adapter is built.
					Log.e(LOG_TAG, "file: Name = " + f.getName());
					datas.add(v);
				}

				TRStaticListModel<ValueEntity> model = new TRStaticListModel<ValueEntity>(datas);
				return new TRSimpleListAdapter<ValueEntity>(caller.context, handler, model, ValueCell.class);
			}
		});

		f.setSelectionCallback(selectionCallback);
	}
}
