/*
 * Shows a dialog with a title and two labelled text fields, each with a header and a footer, and
 * reports the result through a TextInputTwoLineCallback. Callers set texts, values, the input
 * type, the temp strings and the callback before the view is created. onCreateView inflates the
 * layout, injects the views, and _init copies the stored values into them. On OK, both field texts
 * go to validate. A null message builds a WifiInfoEntity from the first field as SSID, the second
 * as password, and the two temp strings; this entity goes to onFinish and the dialog closes. Any
 * other message is shown and the dialog stays open. Keyboard handling focuses only the first
 * field.
 */
package com.syrinor.blacksys.lib.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.WifiInfoEntity;

import framework.ui.dialog.TRDialogHelper;
import framework.utils.TRStringUtils;
import framework.utils.TRUIUtils;

public class AppTextInputTwoLineDialogFragment extends DialogFragment {
    private final static String LOG_TAG = AppTextInputTwoLineDialogFragment.class.getSimpleName();

    private ViewGroup mRootView;
    @InjectView(R.id.txtview_windowTitle)
    TextView mTxtviewWindowTitle;
    @InjectView(R.id.txtview_header)
    TextView mTxtviewHeader;
    @InjectView(R.id.txtview_footer)
    TextView mTxtviewFooter;
    @InjectView(R.id.edtxt_input)
    EditText mEdtxtInput;
    @InjectView(R.id.txtview_header2)
    TextView mTxtviewHeader2;
    @InjectView(R.id.txtview_footer2)
    TextView mTxtviewFooter2;
    @InjectView(R.id.edtxt_input2)
    EditText mEdtxtInput2;

    private Handler mHandler;
    private String mHeaderText;
    private String mFooterText;
    private String mWindowTitle;
    private boolean mKeyboardShowFirst;
    private String mValue;
    private int mInputType = InputType.TYPE_CLASS_TEXT;
    /**
     * May be null; OK then only dismisses, and close notifies no one.
     */
    private TextInputTwoLineCallback mValidator;
    private String mHeaderText2;
    private String mFooterText2;
    private String mValue2;
    /**
     * Both temp strings default to empty and are copied unchanged into the result entity's temp
     * fields on OK.
     */
    private String tempstr1 = "";
    private String tempstr2 = "";


    public String getTempstr2() {
        return tempstr2;
    }

    public void setTempstr2(String tempstr2) {
        this.tempstr2 = tempstr2;
    }

    public String getTempstr1() {
        return tempstr1;
    }

    public void setTempstr1(String tempstr1) {
        this.tempstr1 = tempstr1;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Before the view exists, the value is only stored, and _init applies it later.
        if (mEdtxtInput != null)
            _createFilter();
    }

    // Only the first input field is length-limited.
    private void _createFilter() {
        Log.e(LOG_TAG, "_createFilter");
        // Zero removes any length filter. For example, 8 installs a LengthFilter that cuts the
        // first field to 8 characters while the second field stays unlimited.
        if (maxLength == 0) {
            InputFilter[] filterArray = new InputFilter[0];
            mEdtxtInput.setFilters(filterArray);

        } else {
            InputFilter filter = new InputFilter.LengthFilter(maxLength);
            InputFilter[] filterArray = new InputFilter[]{filter};
            mEdtxtInput.setFilters(filterArray);
        }
    }

    private int maxLength;

    public void setTextInputTwoLineCallback(TextInputTwoLineCallback validator) {
        this.mValidator = validator;
    }

    public void setInputType(int inputType) {
        mInputType = inputType;
    }

    public AppTextInputTwoLineDialogFragment() { }

    /**
     * Attaches an empty arguments bundle; all configuration goes through the setters instead.
     */
    public static AppTextInputTwoLineDialogFragment create() {
        Log.e(LOG_TAG, "create");
        AppTextInputTwoLineDialogFragment fragment = new AppTextInputTwoLineDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        Log.e(LOG_TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        // Must run before content is set on the dialog, so it sits ahead of inflation and
        // injection.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_textinput_2line_dialog, container, false);
        // Injection must precede _init, which dereferences every injected field.
        ButterKnife.inject(this, mRootView);

        // Created here and used by onResume to delay showing the keyboard.
        mHandler = new Handler();

        this._mapping();
        this._init();

        return mRootView;
    }

    private void _mapping() {
        Log.e(LOG_TAG, "_mapping");
    }

    private void _init() {
        Log.e(LOG_TAG, "_init");
        mTxtviewWindowTitle.setText(mWindowTitle);
        mTxtviewHeader.setText(mHeaderText);
        mTxtviewFooter.setText(mFooterText);
        mEdtxtInput.setText(mValue);
        mEdtxtInput.setInputType(mInputType);

        mTxtviewHeader2.setText(mHeaderText2);
        mTxtviewFooter2.setText(mFooterText2);
        mEdtxtInput2.setText(mValue2);
        // One input type serves both fields; for example, a password type masks both the first and
        // the second entry.
        mEdtxtInput2.setInputType(mInputType);
        _createFilter();


        // Only the first footer is hidden when empty; the second footer stays visible with
        // whatever text was set.
        if (TRStringUtils.isEmpty(mFooterText)) {
            mTxtviewFooter.setVisibility(View.GONE);
        } else {
            mTxtviewFooter.setVisibility(View.VISIBLE);
        }

        if (mKeyboardShowFirst) {
        }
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

    public void setValue(String value) {
        mValue = value;
    }

    public void setHeaderText2(String text) {
        mHeaderText2 = text;
    }

    public void setFooterText2(String text) {
        mFooterText2 = text;
    }

    public void setValue2(String value) {
        mValue2 = value;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e(LOG_TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }


    @OnClick(R.id.bt_close)
    public void onClickCloseButton() {
        Log.e(LOG_TAG, "onClickCloseButton");
        this.hideKeyboard();
        this.dismiss(); //dialog fragment 의 close
        if (mValidator != null) {
            mValidator.onCancel();
        }
    }

    @OnClick(R.id.bt_ok)
    public void onOkButton() {
        Log.e(LOG_TAG, "onOkButton");
        this.hideKeyboard();

        if (mValidator != null) {

            // Concatenating with "" turns each Editable into a String.
            String value = "" + mEdtxtInput.getText();
            String value2 = "" + mEdtxtInput2.getText();
            // The callback sees both texts at once and returns null to accept them or a message to
            // reject them.
            String msg = mValidator.validate("" + mEdtxtInput.getText(), "" + mEdtxtInput2.getText());

            if (msg == null) {

                // The entity is built only after validation succeeds.
                WifiInfoEntity wfie = new WifiInfoEntity();
                wfie.setWifiSsid(value);
                wfie.setWiPassword(value2);
                wfie.setTemp_wifiSsid(tempstr1);
                wfie.setTemp_wifiPassword(tempstr2);
                mValidator.onFinish(wfie);
            } else {
                // Returning before dismiss keeps the dialog open so the user can correct the input
                // after reading the message.
                TRDialogHelper.newMessageDialog(this.getActivity(), msg);
                return;
            }
        }
        this.dismiss();
    }

    @Override
    public void onStart() {
        Log.e(LOG_TAG, "onStart");
        super.onStart();

        // The window background is made transparent so only the layout's own background is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.e(LOG_TAG, "onDismiss");
        super.onDismiss(dialog);

        // Also hides the keyboard when the dialog closes by a path other than the two buttons.
        this.hideKeyboard();
    }

    private void _refreshUI() {
        Log.e(LOG_TAG, "_refreshUI");

    }

    @Override
    public void onResume() {
        Log.e(LOG_TAG, "onResume");
        super.onResume();

        this._refreshUI();

        if (mKeyboardShowFirst) {
            // The flag is cleared so the keyboard is forced open only once, and only for the first
            // field.
            mKeyboardShowFirst = false;

            this.mEdtxtInput.requestFocus();
            // The keyboard is requested after a 300 ms delay rather than at once.
            mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Any failure inside the delayed call, such as the fragment no longer
                            // having an activity, is logged and ignored.
                            try {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(mEdtxtInput, InputMethodManager.SHOW_FORCED);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, "Exception : InputMethodManager run !!!!");
                            }
                        }
                    }
                    , 300);
        }
    }

    @Override
    public void onPause() {
        Log.e(LOG_TAG, "onPause");
        super.onPause();
        this.hideKeyboard();
    }

    /**
     * Only the first field loses focus here, and it needs mEdtxtInput, so it may only run after
     * onCreateView. Without an activity, the InputMethodManager step is skipped.
     */
    public void hideKeyboard() {
        Log.e(LOG_TAG, "hideKeyboard");
        mEdtxtInput.clearFocus();
        TRUIUtils.hideSoftInput(mEdtxtInput);
        if (this.getActivity() != null) {
            InputMethodManager im = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(mEdtxtInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else
            Log.e(LOG_TAG, "getActivity() is null");

    }

    public static class DismissEvent { }

    public void setKeyboardShowFirst(boolean b) {
        Log.e(LOG_TAG, "setKeyboardShowFirst");
        mKeyboardShowFirst = b;
    }
}
