/*
 * Shows a dialog for three-axis G-sensor thresholds in driving or parking mode, with a six-level
 * picker and three decimal text fields. A caller builds it with create and sets the title, header,
 * footer and starting values before it is shown. X, Y and Z live in mX, mY and mZ as whole
 * hundredths, so 0.35 is held as 35, and the caller reads them back through getX, getY and getZ
 * inside the callback. onResume maps the stored values to a picker level, choosing a level loads
 * that level's table values, and only the last level lets the user type. OK parses, range-checks
 * and stores the typed values, asks the callback to validate them, then finishes and dismisses.
 */
package com.syrinor.blacksys.lib.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.app.setting.SettingInfo;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import framework.ui.dialog.TRDialogHelper;
import framework.utils.TRDimensionUtils;
import framework.utils.TRStringUtils;
import framework.utils.TRUIUtils;

/**
 * The fragment is its own picker listener, so each wheel change goes straight to onValueChange.
 */
public class GsensorSensitivityInputDialogFragment extends DialogFragment implements NumberPicker.OnValueChangeListener {
    // ********************************************************************************************************************************************
    // Public classes
    // ********************************************************************************************************************************************
    public static class DismissEvent {

    }

    private static final String LOG_TAG = GsensorSensitivityInputDialogFragment.class.getSimpleName();

    // ********************************************************************************************************************************************
    // Views
    // ********************************************************************************************************************************************
    @InjectView(R.id.txtview_windowTitle)
    TextView mTxtviewWindowTitle;
    @InjectView(R.id.txtview_header)
    TextView mTxtviewHeader;
    @InjectView(R.id.txtview_footer)
    TextView mTxtviewFooter;
    @InjectView(R.id.edtxt_x)
    EditText mEdtxtX;
    @InjectView(R.id.edtxt_y)
    EditText mEdtxtY;
    @InjectView(R.id.edtxt_z)
    EditText mEdtxtZ;
    @InjectView(R.id.numberpicker)
    NumberPicker mNumberPicker;


    // ********************************************************************************************************************************************
    // Private properties
    // ********************************************************************************************************************************************

    private ViewGroup mRootView;
    private Handler mHandler;
    private InputDialogCallback mCallback;
    /**
     * Title, header and footer are applied once in _init, so they must be set before the view is
     * created; later calls do not change what is shown.
     */
    private String mWindowTitle;
    private String mHeaderText;
    private String mFooterText;
    /**
     * Threshold per axis in hundredths of the typed value; the level lookup, the text fields and
     * getX, getY and getZ all use this scale.
     */
    private int mX;
    private int mY;
    private int mZ;
    /**
     * Chooses between the driving and parking threshold tables; it is read from the arguments in
     * onCreateView and defaults to driving when the key is absent.
     */
    private boolean isDriving;

    public void setTextInputCallback(InputDialogCallback validator) {
        mCallback = validator;
    }


    /**
     * The mode travels in the arguments bundle, which the framework keeps when it recreates the
     * fragment, unlike the texts and values set through the setters.
     */
    public static GsensorSensitivityInputDialogFragment create(boolean isDriving) {
        GsensorSensitivityInputDialogFragment fragment = new GsensorSensitivityInputDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("isDriving", isDriving);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The window title is removed so that the layout's own title view is the only title;
        // requestFeature has to be called before content is added to the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_gsensor_sensitivity_input_dialog, container, false);
        ButterKnife.inject(this, mRootView);
        isDriving = getArguments().getBoolean("isDriving", true);
        mHandler = new Handler();
        _mapping();
        _init();
        return mRootView;
    }

    private void _mapping() {
    }

    private void _init() {
        mTxtviewWindowTitle.setText(mWindowTitle);
        mTxtviewHeader.setText(mHeaderText);
        mTxtviewFooter.setText(mFooterText);

        // An empty footer is taken out of the layout entirely rather than left as a blank line.
        if (TRStringUtils.isEmpty(mFooterText)) {
            mTxtviewFooter.setVisibility(View.GONE);
        } else {
            mTxtviewFooter.setVisibility(View.VISIBLE);
        }

        // The picker has six levels, 0 to 5, with no wrap; setDisplayedValues needs at least six
        // labels for this range or the picker rejects them.
        mNumberPicker.setMinValue(0);
        mNumberPicker.setMaxValue(5);
        mNumberPicker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner edit field from taking focus and
        // raising the keyboard.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPicker.setDisplayedValues(SettingInfo.gsensorSensitivityCodes.getTextArray());
        mNumberPicker.setOnValueChangedListener(this);
    }


    public void setWindowTitle(String windowTitle) {
        mWindowTitle = windowTitle;
    }

    public void setHeaderText(String text) {
        mHeaderText = text;
    }

    public void setFooterText(String text) {
        mFooterText = text;
    }

    /**
     * Has the same effect as setXYZ; the values are hundredths and are shown when onResume
     * refreshes the UI.
     */
    public void setValue(int ax, int ay, int az) {
        mX = ax;
        mY = ay;
        mZ = az;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @OnClick(R.id.bt_close)
    void onClickCloseButton() {
        hideKeyboard();
        dismiss();
        if (mCallback != null) {
            mCallback.onCancel(this);
        }
    }

    @OnClick(R.id.bt_ok)
    void onOkButton() {

        Log.e(LOG_TAG, "onOkButton");
        hideKeyboard();

        // Without a callback nothing is parsed or stored, and the dialog just closes.
        if (mCallback != null) {

            String x;
            String y;
            String z;

            try {
            // An empty field counts as 0 and skips the range check, so it is stored as 0.
            if (TRUIUtils.getText(mEdtxtX).equals("")) {
                x = "0";
            } else {
                x = TRUIUtils.getText(mEdtxtX);
                Log.e(LOG_TAG, "getText x = " + x);
                int ix = (int) (Double.parseDouble(x) * 100);
                Log.e(LOG_TAG, "ix = " + ix);
                // The accepted range is 5 to 150 hundredths, 0.05 to 1.50. The value is rounded as it is
                // stored, so "1.509" gives 151 and is rejected, while "0.049" gives 5 and passes.
                if (150 < Math.round(Double.parseDouble(x) * 100) || Math.round(Double.parseDouble(x) * 100) < 5) {
                    TRDialogHelper.newMessageDialog(getActivity(), getResources().getString(R.string.msg_gsensor_range_1));
                    return;
                }
            }

            // Axes are checked in X, Y, Z order; the first axis out of range shows its own message
            // and keeps the dialog open.
            if (TRUIUtils.getText(mEdtxtY).equals("")) {
                y = "0";
            } else {
                y = TRUIUtils.getText(mEdtxtY);
                Log.e(LOG_TAG, "getText y = " + y);
                int iy = (int) (Double.parseDouble(y) * 100);
                Log.e(LOG_TAG, "iy = " + iy);
                if (150 < Math.round(Double.parseDouble(y) * 100) || Math.round(Double.parseDouble(y) * 100) < 5) {
                    TRDialogHelper.newMessageDialog(getActivity(), getResources().getString(R.string.msg_gsensor_range_2));
                    return;
                }
            }

            if (TRUIUtils.getText(mEdtxtZ).equals("")) {
                z = "0";
            } else {
                z = TRUIUtils.getText(mEdtxtZ);
                Log.e(LOG_TAG, "getText z = " + z);
                int iz = (int) (Double.parseDouble(z) * 100);
                Log.e(LOG_TAG, "iz = " + iz);
                if (150 < Math.round(Double.parseDouble(z) * 100) || Math.round(Double.parseDouble(z) * 100) < 5) {
                    TRDialogHelper.newMessageDialog(getActivity(), getResources().getString(R.string.msg_gsensor_range_3));
                    return;
                }
            }
            } catch (NumberFormatException e) {
                // Text that is not a number is only logged; no message is shown and the dialog
                // stays open.
                Log.e(LOG_TAG, "invalid number", e);
                return;
            }

            // Values are stored only after all three fields pass and are rounded to the nearest
            // hundredth, so "0.356" gives 35.6, then 36.
            mX = (int) Math.round(Double.parseDouble(x) * 100);
            mY = (int) Math.round(Double.parseDouble(y) * 100);
            mZ = (int) Math.round(Double.parseDouble(z) * 100);

            // validate reads the new mX, mY and mZ through the getters. A non-null result is shown
            // as a message, and the dialog stays open with the new values already kept.
            String msg = mCallback.validate(this);
            if (msg != null) {
                TRDialogHelper.newMessageDialog(getActivity(), msg);
                return;
            }
            // onFinish runs before dismiss, while the dialog is still showing.
            mCallback.onFinish(this);
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A transparent window background leaves only the layout's own background visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The size is based on the shorter and longer screen sides, so it is the same in both
        // orientations. On a 1080 by 1920 screen the dialog is 972 wide and 1344 high.
        int maxWidth = Math.min(TRDimensionUtils.getWidthPixels(), TRDimensionUtils.getHeightPixels());
        int maxHeight = Math.max(TRDimensionUtils.getWidthPixels(), TRDimensionUtils.getHeightPixels());
        getDialog().getWindow().setLayout((int) (maxWidth * 0.9), (int) (maxHeight * 0.7));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        hideKeyboard();
    }

    /**
     * Brings the picker and the text fields in line with mX, mY and mZ. fromUser is true when the
     * picker itself caused the change, so its value is then left alone.
     */
    private void _refreshUI(boolean fromUser) {

        TRCodeEntity code;
        if (isDriving) {
            // Driving
            if (App.instance().getBlackBoxSystemId() == 101) {
                code = SettingInfo.findIndexDrivingGsensorThresholdIndex_CH200(mX, mY, mZ);
            } else {
                code = SettingInfo.findIndexDrivingGsensorThresholdIndex(mX, mY, mZ);
            }
        } else {
            // Parking
            code = SettingInfo.findIndexParkingGsensorThresholdIndex(mX, mY, mZ);
        }

        // The lookup gives the level for the current values; by the checks below, only index 5
        // leaves the fields editable.
        int index = code.getIndex();

        Log.e(LOG_TAG, "== _refreshUI:" + index);

        if (!fromUser) {
            mNumberPicker.setValue(index);
        }
        // Only the last level allows manual input
        mEdtxtX.setEnabled(index == 5);
        mEdtxtY.setEnabled(index == 5);
        mEdtxtZ.setEnabled(index == 5);

        // Leaving the manual level also hides the keyboard, because the fields are now disabled.
        if (index != 5) {
            hideKeyboard();
        }
        float dX = (float) mX;
        float dY = (float) mY;
        float dZ = (float) mZ;
        Log.e(LOG_TAG, "dX, dY, dZ = " + dX + " , " + dY + " , " + dZ);
        // Converts back to text: 35 becomes "0.35", always with a period as decimal separator.
        String str_x = String.format(Locale.US, "%.2f", (float) dX / 100f);
        String str_y = String.format(Locale.US, "%.2f", (float) dY / 100f);
        String str_z = String.format(Locale.US, "%.2f", (float) dZ / 100f);

        Log.e(LOG_TAG, "str_x, str_y, str_z = " + str_x + " , " + str_y + " , " + str_z);
        // This overwrites whatever the user typed, so choosing a level replaces the fields with
        // that level's values.
        TRUIUtils.setText(mEdtxtX, str_x);
        TRUIUtils.setText(mEdtxtY, str_y);
        TRUIUtils.setText(mEdtxtZ, str_z);
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e(LOG_TAG, "onResume");
        // Runs on every resume, so values set through setXYZ before showing are reflected in both
        // the picker and the fields.
        _refreshUI(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(LOG_TAG, "onPause();");
        hideKeyboard();
    }

    /**
     * Focus is cleared before hiding so no field pulls the keyboard back. The InputMethodManager
     * calls need the activity and are skipped when the fragment is detached.
     */
    public void hideKeyboard() {
        mEdtxtX.clearFocus();
        mEdtxtY.clearFocus();
        mEdtxtZ.clearFocus();
        TRUIUtils.hideSoftInput(mEdtxtX);
        TRUIUtils.hideSoftInput(mEdtxtY);
        TRUIUtils.hideSoftInput(mEdtxtZ);

        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEdtxtX.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(mEdtxtY.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(mEdtxtY.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            Log.e(LOG_TAG, "getActivity() is null");
        }

    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {

        Log.e(LOG_TAG, "onValueChange : index = " + newVal);

        // newVal is used directly as a table index, so every table needs at least six entries for
        // levels 0 to 5.
        int index = newVal;
        if (isDriving) {
            // Driving
            if (App.instance().getBlackBoxSystemId() == 101) {
                mX = SettingInfo.DRV_GSENSOR_THRESHOLD_X_CH200[index];
                mY = SettingInfo.DRV_GSENSOR_THRESHOLD_Y_CH200[index];
                mZ = SettingInfo.DRV_GSENSOR_THRESHOLD_Z_CH200[index];
            } else {
                mX = SettingInfo.DRV_GSENSOR_THRESHOLD_X[index];
                mY = SettingInfo.DRV_GSENSOR_THRESHOLD_Y[index];
                mZ = SettingInfo.DRV_GSENSOR_THRESHOLD_Z[index];
            }
        } else {
            // Parking
            mX = SettingInfo.PARKING_GSENSOR_THRESHOLD_X[index];
            mY = SettingInfo.PARKING_GSENSOR_THRESHOLD_Y[index];
            mZ = SettingInfo.PARKING_GSENSOR_THRESHOLD_Z[index];
        }

        // Refreshes with fromUser true so the picker, already at newVal, is not set again from the
        // lookup.
        _refreshUI(true);
    }

    /**
     * Returns hundredths, such as 35 for 0.35; after a confirmed OK this holds the typed value.
     */
    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getZ() {
        return mZ;
    }

    public void setXYZ(int x, int y, int z) {
        Log.e(LOG_TAG, "setXYZ : " + x + " " + y + " " + z);
        mX = x;
        mY = y;
        mZ = z;
    }
}
