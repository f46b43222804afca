/*
 * Shows a dialog with a title, a header, an optional footer and one text field, and reports the
 * entered text through a TextInputCallback. Callers set the texts, the value, the input type and
 * the callback before the view is created. onCreateView inflates the layout, injects the views,
 * and _init copies the stored values into them. Of the setters, only setMaxLength also updates a
 * view that already exists. OK asks the callback to validate: a null message means the callback
 * receives onFinish and the dialog closes, while any other message is shown and the dialog stays
 * open. The keyboard is hidden on OK, close, pause and dismiss, and it can be forced open once on
 * the first resume.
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

import framework.ui.dialog.TRDialogHelper;
import framework.utils.TRStringUtils;
import framework.utils.TRUIUtils;

public class AppTextInputDialogFragment extends DialogFragment {
    private final static String LOG_TAG = AppTextInputDialogFragment.class.getSimpleName();

    private ViewGroup mRootView;
    @InjectView(R.id.txtview_windowTitle)
    TextView mTxtviewWindowTitle;
    @InjectView(R.id.txtview_header)
    TextView mTxtviewHeader;
    @InjectView(R.id.txtview_footer)
    TextView mTxtviewFooter;
    @InjectView(R.id.edtxt_input)
    EditText mEdtxtInput;

    private Handler mHandler;
    private String mHeaderText;
    private String mFooterText;
    private String mWindowTitle;
    private boolean mKeyboardShowFirst;
    private String mValue;
    /**
     * Defaults to plain text; it is applied to the field in _init.
     */
    private int mInputType = InputType.TYPE_CLASS_TEXT;
    /**
     * May be null; OK then just dismisses, and close notifies no one.
     */
    private TextInputCallback mValidator;


    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Before the view exists, the value is only stored, and _init applies it later.
        if (mEdtxtInput != null)
            _createFilter();
    }

    private void _createFilter() {
        // Zero means no limit: an empty filter array removes any earlier length filter. For
        // example, a value of 10 installs a LengthFilter that keeps at most 10 characters.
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

    public void setTextInputCallback(TextInputCallback validator) {
        this.mValidator = validator;
    }

    public void setInputType(int inputType) {
        mInputType = inputType;
    }

    public AppTextInputDialogFragment() { }

    /**
     * Attaches an empty arguments bundle; all configuration goes through the setters instead.
     */
    public static AppTextInputDialogFragment create() {

        AppTextInputDialogFragment fragment = new AppTextInputDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs before the content view is set, as requestFeature requires, so the dialog shows no
        // system title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_textinput_dialog, container, false);
        // Injection must come before _init, which dereferences the injected fields.
        ButterKnife.inject(this, mRootView);

        // Created here and used by onResume to delay showing the keyboard.
        mHandler = new Handler();

        this._mapping();
        this._init();

        return mRootView;
    }

    private void _mapping() {
    }

    private void _init() {
        mTxtviewWindowTitle.setText(mWindowTitle);
        mTxtviewHeader.setText(mHeaderText);
        mTxtviewFooter.setText(mFooterText);
        mEdtxtInput.setText(mValue);
        mEdtxtInput.setInputType(mInputType);
        _createFilter();


        // The footer takes no space when TRStringUtils.isEmpty reports its text empty.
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @OnClick(R.id.bt_close)
    public void onClickCloseButton() {
        this.hideKeyboard();
        this.dismiss(); //dialog fragment 의 close
        if (mValidator != null) {
            mValidator.onCancel();
        }
    }

    @OnClick(R.id.bt_ok)
    public void onOkButton() {
        this.hideKeyboard();

        if (mValidator != null) {

            // Concatenating with "" turns the Editable into a String.
            String value = "" + mEdtxtInput.getText();
            String msg = mValidator.validate("" + mEdtxtInput.getText());

            // A null message from validate means the input is accepted.
            if (msg == null) {
                mValidator.onFinish(value);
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
        super.onStart();

        // The window background is made transparent so only the layout's own background is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Also hides the keyboard when the dialog closes by a path other than the two buttons.
        this.hideKeyboard();
    }

    private void _refreshUI() {

    }

    @Override
    public void onResume() {
        super.onResume();

        this._refreshUI();

        if (mKeyboardShowFirst) {
            // The flag is cleared so the keyboard is forced open only on the first resume, not
            // after each pause.
            mKeyboardShowFirst = false;

            this.mEdtxtInput.requestFocus();
            // The 300 ms delay lets the dialog window settle before the soft keyboard is
            // requested; the check skips the work if the fragment has lost its activity in the
            // meantime.
            mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null)
                                return;
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mEdtxtInput, InputMethodManager.SHOW_FORCED);
                        }
                    }
                    , 300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(LOG_TAG, "onPause();");
        this.hideKeyboard();
    }

    /**
     * Needs mEdtxtInput, so it may only run after onCreateView has injected it. Without an
     * activity, only the focus clear and the TRUIUtils call take place.
     */
    public void hideKeyboard() {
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
        mKeyboardShowFirst = b;
    }
}
