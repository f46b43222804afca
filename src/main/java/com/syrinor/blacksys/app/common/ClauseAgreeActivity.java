/*
 * Shows two clause texts loaded from app assets, plus a description with a clickable link, and
 * records the user's consent. On each resume, if the first clause is still empty, both clauses are
 * read on a background thread and posted to the main thread through a Handler. Agreeing requires
 * both checkboxes; it saves the agreed flag and clause version in the shared local settings and
 * starts SplashActivity again, whose clause step reads those same values. Declining shows a
 * message whose confirm button ends the whole application process.
 */
package com.syrinor.blacksys.app.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.framework_interface.AppPreference;
import com.syrinor.blacksys.lib.AppActivity;
import com.syrinor.blacksys.lib.domain.entity.LocalSettingEntity;

import framework.TRActivityTransitionHelper;
import framework.TRApplication;
import framework.ui.dialog.TRDialogHelper;
import framework.utils.TRResourceUtils;
import framework.utils.TRStringUtils;

import java.io.IOException;

public class ClauseAgreeActivity extends AppActivity {
	private static final String LOG_TAG = ClauseAgreeActivity.class.getSimpleName();

	private EditText edtxtClause1;
	private EditText edtxtClause2;
	private CheckBox chkAgree1;
	private CheckBox chkAgree2;
	private Handler handler;
	private String clauseContent1;
	private String clauseContent2;
	private TextView txtviewDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler();

		isMainActivity = false;

		setContentView(R.layout.activity_clause_agree);

		_mapping();

		_init();

		setTitle(getResources().getString(R.string.label_terms_agreement));
	}

	private void _mapping() {
		edtxtClause1 = (EditText) findViewById(R.id.edtxt_clause1);
		edtxtClause2 = (EditText) findViewById(R.id.edtxt_clause2);
		chkAgree1 = (CheckBox) findViewById(R.id.chk_agree1);
		chkAgree2 = (CheckBox) findViewById(R.id.chk_agree2);
		txtviewDesc = (TextView) findViewById(R.id.txtview_desc);
	}

	private void _init() {
		// The text is built as HTML so the link becomes a clickable span. Without the
		// LinkMovementMethod set below, the link would render but ignore taps.
		String msg = getResources().getString(R.string.msg_personal_info_agreement_3) + "(<a href='http://vendor.example/member/policy.html'>http://vendor.example/member/policy.html</a>) " + getResources().getString(R.string.msg_personal_info_agreement_4);
		txtviewDesc.setText(Html.fromHtml(msg));

		txtviewDesc.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Loading is keyed on the first clause only. Once it holds text, later resumes reuse both
	 * fields, while a failed first read leaves it empty so the next resume tries again.
	 */
	private void _refreshUI() {
		if (TRStringUtils.isEmpty(clauseContent1)) {
			loadClause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		_refreshUI();
	}

	public void onClickNotAgreeButton(View v) {
		// Confirming ends the process through the framework helper and System.exit(0), not just
		// this screen.
		TRDialogHelper.newMessageDialog(this, getResources().getString(R.string.label_terms_agreement), getResources().getString(R.string.msg_terms_agreement_1), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				TRApplication._INSTANCE.killApplication(ClauseAgreeActivity.this);
				System.exit(0);
			}
		});
	}

	public void onClickAgreeButton(View v) {
		// Both checks show the same message. The second check is reached only once the first box
		// is ticked.
		if (!chkAgree1.isChecked()) {
			TRDialogHelper.newMessageDialog(this, getResources().getString(R.string.label_terms_agreement), getResources().getString(R.string.msg_personal_info_agreement_1));
		} else if (!chkAgree2.isChecked()) {
			TRDialogHelper.newMessageDialog(this, getResources().getString(R.string.label_terms_agreement), getResources().getString(R.string.msg_personal_info_agreement_1));
		} else {
			LocalSettingEntity devLocal = AppPreference.getInstance().getLocalSettingEntity();
			// The version written here must match the string SplashActivity.job_clauseAgree
			// compares against. Otherwise the splash screen asks for agreement again.
			devLocal.setIsClauseAgree(true);
			devLocal.setLastAgreeClauseVersion("20140403");
			AppPreference.getInstance().setLocalSettingEntity(devLocal);

			// Returns to SplashActivity so the launch steps run again with agreement now saved.
			// finish removes this screen from the back stack.
			TRActivityTransitionHelper.none(this, new Intent(this, SplashActivity.class));
			finish();
		}
	}

	private void loadClause() {
		// Asset reads happen off the main thread. The setText calls are posted back through the
		// handler created in onCreate, because views may only be touched on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					clauseContent1 = readClauseFile("clause/collect_personal_info.txt");
					clauseContent2 = readClauseFile("clause/consign_personal_info.txt");

					handler.post(new Runnable() {
						@Override
						public void run() {
							edtxtClause1.setText(clauseContent1);
							edtxtClause2.setText(clauseContent2);
						}
					});
				} catch (IOException e) {
					// When a read throws, nothing is posted and the text fields stay as they are.
					e.printStackTrace();
				}
			}
		}).start();
	}

	private String readClauseFile(String path) throws IOException {
		byte[] bytes = TRResourceUtils.readBytes(getAssets(), path);
		// new String(bytes) decodes using the platform default charset.
		return new String(bytes);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Runs after super has closed the activity and replaces its closing animation.
		overridePendingTransition(R.anim.act_close_enter_anim, R.anim.no_anim);
	}
}
