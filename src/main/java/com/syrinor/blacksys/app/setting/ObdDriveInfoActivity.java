/*
 * Shows live vehicle data that a network device sends: gauges, gear, indicators, steering, eco
 * level and battery voltage. In `onResume` an `ObdTask` starts and connects an `ObdClient` to the
 * device with retries. In `onPause` or on back, the task is cancelled, and cancelling sends "quit"
 * and disconnects. `ObdClient` events go to `networkEventListener`, which turns each one into a
 * `Message` for `mHandler`, so all screen updates run on the main thread. On `ON_RECEIVED` the
 * handler splits the packet after '$' and `reflashUi` sends each parsed field to its own update
 * method. `init` must run before any task starts, because the task is built with the listener that
 * `init` creates.
 */
package com.syrinor.blacksys.app.setting;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.AppActivity;
import com.syrinor.blacksys.lib.core.BlackBoxDeviceContext;
import com.syrinor.blacksys.lib.domain.entity.ConfigEntity;

import framework.ui.dialog.TRToast;

import java.io.DataInputStream;
import java.io.IOException;

public class ObdDriveInfoActivity extends AppActivity {

	@InjectView(R.id.imgview_rmp_point)
	ImageView mImgViewRpmPoint;

	@InjectView(R.id.txtview_rpm)
	TextView mTxtViewRpm;
	@InjectView(R.id.txtview_accel_percent)
	TextView mTxtViewAccelPercent;

	@InjectView(R.id.imgview_km_point)
	ImageView mImgViewKmPoint;

	@InjectView(R.id.txtview_km)
	TextView mTxtViewKm;

	@InjectView(R.id.txtview_mileage)
	TextView mTxtViewMileage;

	@InjectView(R.id.imgview_gear_d)
	ImageView mImgViewGearDrive;
	@InjectView(R.id.imgview_gear_p)
	ImageView mImgViewGearParking;
	@InjectView(R.id.imgview_gear_n)
	ImageView mImgViewGearNormal;
	@InjectView(R.id.imgview_gear_r)
	ImageView mImgViewGearRear;

	@InjectView(R.id.imgview_turn_signal_left)
	ImageView mImgViewTurnSignalLeft;
	@InjectView(R.id.imgview_turn_signal_right)
	ImageView mImgViewTurnSignalRight;

	@InjectView(R.id.imgview_brake)
	ImageView mImgViewBrake;
	@InjectView(R.id.imgview_handle)
	ImageView mImgViewHandle;
	@InjectView(R.id.txtview_handle_direction_L)
	TextView mTxtViewHandelDirection_L;
	@InjectView(R.id.txtview_handle_direction_R)
	TextView mTxtViewHandelDirection_R;

	@InjectView(R.id.imgview_ecodrive)
	ImageView mImgViewEcoDrive;
	@InjectView(R.id.txtview_ecodrive_level)
	TextView mTxtViewEcoDriveLevel;

	@InjectView(R.id.txtview_obd_version)
	TextView mTxtViewObdVersion;
	@InjectView(R.id.txtview_obd_voltage)
	TextView mTxtViewObdVoltage;

	/**
	 * `msg.what` codes that `networkEventListener` posts and `mHandler` switches on.
	 */
	public static final int ON_CONNECT = 1000;
	public static final int ON_CONNECT_FAILED = 1001;
	public static final int ON_ERROR = 1002;
	public static final int ON_RECEIVED = 1003;

	/**
	 * Replaced by a new task on every `startObdTask`. `stopObdTask` cancels only the task held
	 * here at that moment.
	 */
	private ObdTask obdTask;
	private ObdClient.OnNetworkEvent networkEventListener;

	private static final String LOG_TAG = ObdDriveInfoActivity.class.getSimpleName();

	/**
	 * Read from `ConfigEntity` in `onCreate`. `mobdEcoLowValue` is in hundredths:
	 * `ecoDriveTxtChange` divides it by 100 to get the eco threshold.
	 */
	private int mobdEcoLowValue = 0;
	private int mobdEcoHighValue = 0;
	private Boolean mobdUseEcoDrive = false;

	/**
	 * Has no explicit `Looper`, so it binds to the thread that builds the activity, which is the
	 * main thread. Callbacks that `ObdTask` makes from its background thread are moved here before
	 * any view is touched.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ON_CONNECT:
				Log.e(LOG_TAG, "handleMessage : ON_CONNECT !!!");
				break;
			case ON_CONNECT_FAILED:
				Log.e(LOG_TAG, "handleMessage : ON_CONNECT_FAILED");
				TRToast.showShort(ObdDriveInfoActivity.this,
						getString(R.string.msg_obd_drive_info_load_fail));
				break;
			case ON_ERROR: {
				Log.e(LOG_TAG, "handleMessage : ON_ERROR");
				// `msg.obj` holds the exception's message, which may be null; `String.valueOf`
				// logs that as "null". Any I/O error ends the session by cancelling the task.
				String result = (String) msg.obj;
				Log.e("result error : ", String.valueOf(result));
				stopObdTask();
				break;
			}
			case ON_RECEIVED: {
				String result = (String) msg.obj;
				// OBD values follow the '$' marker, separated by commas
				String[] obdData = result.substring(result.indexOf("$") + 1).split(",");
				// `reflashUi` reads indexes 0 to 11, so at least 12 fields are required, and a
				// 13th is ignored. Packets with any other count are dropped without changing the
				// screen. For example, "x$60,2000,..." gives the fields that follow the '$'. If
				// there is no '$', `indexOf` returns -1 and the whole string is split.
				if (obdData.length >= 12 && obdData.length <= 13) {
					reflashUi(obdData);
				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// `setContentView` must come before `ButterKnife.inject`, or the required-view lookups
		// would find nothing.
		setContentView(R.layout.activity_obd_drive_info);
		ButterKnife.inject(this);

		this.mapping();
		this.init();

		// ECO 정보 불러오기 (설정)
		final ConfigEntity cfg = App.instance().getConfigEntity();
		mobdEcoLowValue = cfg.getObdEcoLowValue();
		mobdEcoHighValue = cfg.getObdEcoHighValue();
        mobdUseEcoDrive = cfg.isObdUseEcoDrive();
		Log.e(LOG_TAG, "eco info = " + mobdUseEcoDrive + " , " + mobdEcoLowValue + " , " + mobdUseEcoDrive);

		// Keeps the display on while this screen shows live data.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void mapping() {
		Log.e(LOG_TAG, "mapping");
	}

	private void init() {
		Log.e(LOG_TAG, "init");
		// Created once per activity and shared by every `ObdTask` that `startObdTask` builds. Each
		// callback only posts a `Message`, so it is safe to call from the task's background
		// thread.
		networkEventListener = new ObdClient.OnNetworkEvent() {
			@Override
			public void onReceived(String packet) {
				Message msg = mHandler.obtainMessage();
				msg.what = ON_RECEIVED;
				msg.obj = packet;
				mHandler.sendMessage(msg);
			}
			@Override
			public void onError(IOException e) {
				Log.e(LOG_TAG, "networkEventListener : onError");
				Message msg = mHandler.obtainMessage();
				msg.what = ON_ERROR;
				msg.obj = e.getMessage();
				mHandler.sendMessage(msg);
			}
			@Override
			public void onConnectFailed() {
				Log.e(LOG_TAG, "networkEventListener : onConnectFailed");
				mHandler.sendEmptyMessage(ON_CONNECT_FAILED);
			}
			@Override
			public void onConnect() {
				Log.e(LOG_TAG, "networkEventListener : onConnect");
				mHandler.sendEmptyMessage(ON_CONNECT);
			}
		};
	}

	@OnClick(R.id.imgview_back)
	void onBackImg(View v) {
		Log.e(LOG_TAG, "onBackImg");
		// The connection is shut down before `finish()` so the background loop doesn't outlive the
		// screen.
		stopObdTask();
		this.finish();
	}

	/**
	 * Picks one of the `img_km_N` pointer images by dividing by 4.3 and rounding. For example,
	 * km=100 gives 23.26, which rounds to 23 and picks `img_km_23`. Any result above 60 (about 259
	 * km/h and up) is clamped to `img_km_60`.
	 */
	private void speedImgChange(int km) {
		String resName = "@drawable/img_km_";
		String packName = this.getPackageName();
		double point = Math.round(km / 4.3);
		int res = (int)point;

		int resId = getResources().getIdentifier(resName + res, "drawable", packName);
		if (point > 60) {
			mImgViewKmPoint.setImageResource(R.drawable.img_km_60);
		} else {
			mImgViewKmPoint.setImageResource(resId);
		}
		mImgViewKmPoint.invalidate();
		mTxtViewKm.setText(String.valueOf(km));
	} // end of speedImgChange

	private void rpmImgChange(int rpm) {
		String resName = "@drawable/img_rpm_";
		String packName = this.getPackageName();
		// `rpm / 125` is integer division, so it truncates before `Math.round` runs. For example,
		// 2000 gives 16 (`img_rpm_16`) and 7600 gives 60. From 7625 up the result is 61 or more,
		// so the image is clamped to `img_rpm_60`.
		int res = Math.round(rpm / 125);

		int resId = getResources().getIdentifier(resName + res, "drawable", packName);
		if (res > 60) {
			mImgViewRpmPoint.setImageResource(R.drawable.img_rpm_60);
		} else {
			mImgViewRpmPoint.setImageResource(resId);
		}
		mTxtViewRpm.setText(String.valueOf(rpm));
	} // end of rpmImgChange

	private void mileageTxtChange(int mileage) {
		// Divides the raw value by 1000 and shows it with one decimal in the default locale. For
		// example, 12345 becomes "12.3km".
		double mileageL = mileage / (double) 1000;
		String str = String.format("%.1f", mileageL);
		mTxtViewMileage.setText(str + "km");
	} // end of mileageTxtChange

	private void accelPercentTxtChange(int accelPercent) {
		mTxtViewAccelPercent.setText(accelPercent + "%");
	} // end of accelPercentTxtChange

	private void gearImgChange(int gearPosition) {
		// Codes 1 to 4 light exactly one of P, R, N, D and switch the other three off. Any other
		// code leaves all four images as they were.
		switch (gearPosition) {
		case 1: // P
			mImgViewGearParking.setImageResource(R.drawable.img_gear_p_on);
			mImgViewGearDrive.setImageResource(R.drawable.img_gear_d_off);
			mImgViewGearRear.setImageResource(R.drawable.img_gear_r_off);
			mImgViewGearNormal.setImageResource(R.drawable.img_gear_n_off);
			break;
		case 2: // R
			mImgViewGearParking.setImageResource(R.drawable.img_gear_p_off);
			mImgViewGearDrive.setImageResource(R.drawable.img_gear_d_off);
			mImgViewGearRear.setImageResource(R.drawable.img_gear_r_on);
			mImgViewGearNormal.setImageResource(R.drawable.img_gear_n_off);
			break;
		case 3: // N
			mImgViewGearParking.setImageResource(R.drawable.img_gear_p_off);
			mImgViewGearDrive.setImageResource(R.drawable.img_gear_d_off);
			mImgViewGearRear.setImageResource(R.drawable.img_gear_r_off);
			mImgViewGearNormal.setImageResource(R.drawable.img_gear_n_on);
			break;
		case 4: // D
			mImgViewGearParking.setImageResource(R.drawable.img_gear_p_off);
			mImgViewGearDrive.setImageResource(R.drawable.img_gear_d_on);
			mImgViewGearRear.setImageResource(R.drawable.img_gear_r_off);
			mImgViewGearNormal.setImageResource(R.drawable.img_gear_n_off);
			break;
		default:
			break;
		}
	} // end of gearImgChange

	private void handleImgChange(int handlePosition) {
		// After the labels are cleared, 9999 is shown below as the centred wheel with both labels
		// hidden.
		if(handlePosition == 9999) { // OBD 커넥션 타임아웃등 오류
			mTxtViewHandelDirection_L.setText("");
			mTxtViewHandelDirection_R.setText("");
		} else if(handlePosition < 0){
			// Shows the magnitude on the R label. For example, -30 is shown as "30". Only one
			// label's text changes per call; the other keeps its old text, but the visibility
			// block below hides it.
			int han =  (int) Math.abs(handlePosition);
			mTxtViewHandelDirection_R.setText(""+han);
		} else {
			mTxtViewHandelDirection_L.setText(""+handlePosition);
		}

		// 0 and the 9999 error show the centred wheel with both labels hidden. Values from 1 to 45 in either
		// direction keep the centred image, and beyond ±45 the tilted image is shown. Negative
		// values use the R label and positive values use L.
		if (handlePosition == 0 || handlePosition == 9999) {
			mImgViewHandle.setImageResource(R.drawable.img_handle_center);

			mTxtViewHandelDirection_L.setVisibility(View.INVISIBLE);
			mTxtViewHandelDirection_R.setVisibility(View.INVISIBLE);
		}  else if (-45 <= handlePosition && handlePosition < 0 ) {

			mImgViewHandle.setImageResource(R.drawable.img_handle_center);

			mTxtViewHandelDirection_R.setVisibility(View.VISIBLE);
			mTxtViewHandelDirection_L.setVisibility(View.INVISIBLE);

		} else if (45 >= handlePosition && handlePosition > 0) {

			mImgViewHandle.setImageResource(R.drawable.img_handle_center);

			mTxtViewHandelDirection_L.setVisibility(View.VISIBLE);
			mTxtViewHandelDirection_R.setVisibility(View.INVISIBLE);

		} else if (handlePosition < -45) {
			mImgViewHandle.setImageResource(R.drawable.img_handle_right);

			mTxtViewHandelDirection_R.setVisibility(View.VISIBLE);
			mTxtViewHandelDirection_L.setVisibility(View.INVISIBLE);

		} else if (handlePosition > 45) {
			mImgViewHandle.setImageResource(R.drawable.img_handle_left);

			mTxtViewHandelDirection_L.setVisibility(View.VISIBLE);
			mTxtViewHandelDirection_R.setVisibility(View.INVISIBLE);
		}

	} // end of handleImgChange

	/**
	 * Only 1 lights the indicator. 0 and any unknown value show it off.
	 */
	private void turnSignalImRight(int turnSignal) {
		switch (turnSignal) {
		case 0: // off
			mImgViewTurnSignalRight
					.setImageResource(R.drawable.img_turn_signal_right_off);
			break;
		case 1: // on
			mImgViewTurnSignalRight
					.setImageResource(R.drawable.img_turn_signal_right_on);
			break;
		default:
			mImgViewTurnSignalRight
					.setImageResource(R.drawable.img_turn_signal_right_off);
			break;
		}

	} // end of turnSignalImRight

	private void turnSignalImLeft(int turnSignal) {
		switch (turnSignal) {
		case 0: // off
			mImgViewTurnSignalLeft
					.setImageResource(R.drawable.img_turn_signal_left_off);
			break;
		case 1: // on
			mImgViewTurnSignalLeft
					.setImageResource(R.drawable.img_turn_signal_left_on);
			break;
		default:
			mImgViewTurnSignalLeft
					.setImageResource(R.drawable.img_turn_signal_left_off);
			break;
		}
	} // end of turnSignalImLeft

	/**
	 * When the brake is on, the accelerator text is forced to "0%". `reflashUi` calls this after
	 * `accelPercentTxtChange`, so this override replaces the received accelerator value for that
	 * packet.
	 */
	private void brakeImgChange(int barake) {

		switch (barake) {
		case 0: // off
			mImgViewBrake.setImageResource(R.drawable.img_obd_brake_off);
			break;
		case 1: // on
			mImgViewBrake.setImageResource(R.drawable.img_obd_brake_on);
			// 엑셀 0으로 변경 처리
			mTxtViewAccelPercent.setText("0%");
			break;
		default:
			mImgViewBrake.setImageResource(R.drawable.img_obd_brake_off);
			break;
		}

	} // end of brakeImgChange

	private void ecoDriveTxtChange(double spd, double rpm) {
		String str = "";
		// Speed per engine revolution, scaled by 1000/60. For example, spd=60 and rpm=2000 give
		// 60000/120000 = 0.50. With rpm=0 and spd>0 the result is Infinity: no text branch
		// matches, so the label is blank and the eco image is on. With both at 0 the result is
		// NaN, so the label is blank and the image is off. rpm=-2 forces the value to -2, shown as
		// "EV".
		double eco_value = (1000 * spd) / (60 * rpm);
		if(rpm == -2) { // EV
			eco_value = -2;
		}
		if(eco_value < 100 && eco_value >= 0) {
			str = String.format("%.2f",eco_value);
		} else if (eco_value < 0) { // 음수 -1 or -2 처리, 읽을 수 없음
			if (eco_value == -2) {
				str = "EV";
			} else {
				str = "-.-";
			}
		}

		// With a configured low value of 40 the threshold is 0.40, so the 0.50 example above turns
		// eco on. The "EV" and "-.-" cases compare their negative value against the same
		// threshold.
		double lowValue = mobdEcoLowValue / 100.0;

		if (eco_value > lowValue) { // 에코 on
			mImgViewEcoDrive.setImageResource(R.drawable.img_obd_eco_on);
		} else {
			mImgViewEcoDrive.setImageResource(R.drawable.img_obd_eco_off);
		}
		mTxtViewEcoDriveLevel.setText(str);

	} // end of ecoDriveTxtChange

	private void voltageTxtChange(int voltage) {
		// The raw value is divided by 1000 and shown with two decimals. For example, 12600 becomes
		// "12.60V".
		String vol = String.format("%.2f",(double)voltage / (double)1000);
		mTxtViewObdVoltage.setText(vol + "V");
	}

	@Override
	protected void onResume() {
		Log.e(LOG_TAG, "onResume");
		super.onResume();
		// Every resume builds a new task and a new connection. The task cancelled in `onPause` is
		// never reused.
		startObdTask();
	}

	@Override
	protected void onPause() {
		Log.e(LOG_TAG, "onPause");
		super.onPause();
		stopObdTask();
	}

	@Override
	public void onBackPressed() {
		Log.e(LOG_TAG, "onBackPressed");
		// `super.onBackPressed()` would also finish the activity. The task is cancelled here as
		// well as in the `onPause` that finishing triggers, and cancelling twice has no further
		// effect.
		finish();
		stopObdTask();
		super.onBackPressed();
	}

	private void startObdTask() {
		Log.e(LOG_TAG, "create startObdTask() - > execute()");
		// Connects to the device address from `BlackBoxDeviceContext` on port 17517. The 5000 ms
		// timeout goes to `ObdClient.conncet`, and with a retryCount of 3 `connect` makes up to
		// five attempts.
		obdTask = new ObdTask(new BlackBoxDeviceContext().getDeviceIpAddress(), 17517, 5 * 1000, 3,
				networkEventListener);
		obdTask.execute();
	} // end of startObdTask

	private void stopObdTask() {
		Log.e(LOG_TAG, "stopObdTask");
		if (obdTask != null) {
			// `cancel(true)` interrupts the background thread, which wakes it from its sleep.
			// `AsyncTask` then runs `onCancelled(Void)` on the main thread, and that closes the
			// connection.
			obdTask.cancel(true);
		}
	} // end of stopObdTask

	/**
	 * Field order: speed, rpm, mileage, battery, accelerator, brake, right signal, left signal,
	 * steering, two fields not shown on screen, gear. `Integer.parseInt` throws
	 * `NumberFormatException` on any non-numeric field, which is not caught, so the `mHandler`
	 * call fails partway through the updates.
	 */
	private void reflashUi(String[] obdData) {
		String spd = obdData[0];
		String rpm = obdData[1];
		String tdd = obdData[2];
		String bat = obdData[3];
		String acp = obdData[4];
		String fbk = obdData[5];
		String rll = obdData[6];
		String lll = obdData[7];
		String swa = obdData[8];
		String reserved9 = obdData[9];
		String reserved10 = obdData[10];
		String gep = obdData[11];
		Log.e(LOG_TAG, "speed=" + spd + " , rpm=" + rpm + " , mile=" + tdd
				+ " , bat=" + bat + " , acc=" + acp + " , break=" + fbk
				+ " , right=" + rll + " , left=" + lll + " , whell=" + swa
				+ " , gear=" + gep);

			speedImgChange(Integer.parseInt(spd));
			rpmImgChange(Integer.parseInt(rpm));
			mileageTxtChange(Integer.parseInt(tdd));
			voltageTxtChange(Integer.parseInt(bat));
			accelPercentTxtChange(Integer.parseInt(acp));
			brakeImgChange(Integer.parseInt(fbk));
			turnSignalImRight(Integer.parseInt(rll));
			turnSignalImLeft(Integer.parseInt(lll));

			// 핸들 포지션: 센터 0 , 왼쪽 + , 오른쪽 -
			handleImgChange(Integer.parseInt(swa));

			gearImgChange(Integer.parseInt(gep));
			// The same speed and rpm strings are parsed again and widened to `double` for the eco
			// calculation.
			ecoDriveTxtChange(Integer.parseInt(spd), Integer.parseInt(rpm));
	} // end of reflashUi

	/**
	 * Connects, reports the result through the listener, then idles until it is cancelled. Data
	 * never passes through this task: `ObdClient` sends packets straight to the listener it was
	 * built with.
	 */
	private class ObdTask extends AsyncTask<Void, Void, Void> {

		private final String LOG_TAG = ObdTask.class.getSimpleName();

		private ObdClient client;
		private DataInputStream inputStream;

		/**
		 * These defaults are always overwritten by the constructor.
		 */
		private String host = "";
		private int port = 17517;
		private int timeout = 10 * 1000;
		private int retryCount = 5;

		private ObdClient.OnNetworkEvent networkEventListener;

		public ObdTask(String host, int port, int timeout, int retryCount,
				ObdClient.OnNetworkEvent listener) {
			Log.e(LOG_TAG, "ObdTask");
			this.host = host;
			this.port = port;
			this.timeout = timeout;
			this.retryCount = retryCount;
			this.networkEventListener = listener;
		} // end of ObdTask

		@Override
		protected void onPreExecute() {
			Log.e(LOG_TAG, "onPreExecute");
			super.onPreExecute();
			// `ObdClient` is created on the main thread before `doInBackground` runs, so
			// `connect()` and `onCancelled` can rely on it being non-null.
			this.client = new ObdClient(networkEventListener);
		} // end of onPreExecut

		@Override
		protected Void doInBackground(Void... params) {
			Log.e(LOG_TAG, "doInBackground");

			if (!connect()) {
				Log.e(LOG_TAG, "ObdTask connect failed !!");
				networkEventListener.onConnectFailed();
				return null;
			}
			networkEventListener.onConnect();

			// The loop keeps the task in its running state so that cancelling it leads to
			// `onCancelled(Void)`, which closes the socket. The interrupt from `cancel(true)` is
			// caught here, and the loop then sees `isCancelled()` and exits.
			while (!isCancelled()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					Log.e(LOG_TAG, "InterruptedException - Thread.sleep");
				}
			}
			Log.e(LOG_TAG, "doInBackground - Cancelled");
			return null;
		} // end of doInBackground

		@Override
		protected void onProgressUpdate(Void... values) {
		} // end of onProgressUpdate

		@Override
		protected void onPostExecute(Void aVoid) {
			Log.e(LOG_TAG, "onPostExecute");
			super.onPostExecute(aVoid);
		} // end of onPostExecute

		@Override
		protected void onCancelled(Void aVoid) {
			super.onCancelled(aVoid);
			Log.e("debug", "onCancelled1");
			// `super.onCancelled(aVoid)` above also runs the no-argument `onCancelled()`. "quit"
			// is sent before disconnecting, and disconnect only happens while the client reports
			// it is connected.
			client.sendPacket("quit\r\n");
			if (client.isConnected()) {
				client.disconnect();
			}
		} // end of onCancelled1

		@Override
		protected void onCancelled() {
			Log.e(LOG_TAG, "stopObdTask");
			super.onCancelled();
			Log.e("debug", "onCancelled2");
		} // end of onCancelled2

		/**
		 * After each failure it waits a fixed 500 ms and continues while `retryCount >= i`. With
		 * `retryCount`=3, attempts 1 to 4 fail and push i to 4, attempt 5 fails, and 3>=4 is
		 * false, so it stops after `retryCount`+2 attempts. If the task is cancelled, the loop
		 * stops early. The result comes from the client's actual connection state, not from which
		 * branch ended the loop.
		 */
		private boolean connect() {
			Log.e(LOG_TAG, "connect");

			int i = 0;
			while (true) {
				if (this.isCancelled()){
					break;
				}
				try {
					this.client.conncet(this.host, this.port, this.timeout);
					break;
				} catch (Exception e) {
					Log.e(LOG_TAG, "connect error: Exception : "
							+ e.getMessage());
					e.printStackTrace();
					try {
						Log.e(LOG_TAG, "Thread.sleep = " + (i + 1) * 500);
						Thread.sleep(500);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
					if (this.retryCount >= i) {
						i++;
						continue;
					} else {
						break;
					}
				}
			} // end of while

			return client.isConnected();
		} // end of connect

	} // end of ObdTask

} // end of ObdDriveInfoActivity
