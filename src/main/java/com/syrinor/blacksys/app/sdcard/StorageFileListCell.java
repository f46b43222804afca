/*
 * Shows one storage file entity as a list row: creation date and time, size, name, a
 * recording-type icon, a camera-direction icon, an edit-mode check mark, and a trash area that
 * acts as a second click target. inflateView has to run first, because it inflates the row layout,
 * injects the view fields and tags the row with this cell. prepareActionHandler then sends clicks
 * from the row and from the trash area to the shared actionHandler. updateView always renders
 * through updateView_default, while updateView_CCTV fills the same fields but handles the
 * direction icon differently.
 */
package com.syrinor.blacksys.app.sdcard;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.StorageFileEntity;
import com.syrinor.blacksys.lib.util.AppUIUtils;

import framework.network.model.TRListCell;
import framework.utils.TRDateUtils;

import java.util.Date;

public class StorageFileListCell extends TRListCell {

	private static final String			LOG_TAG		= StorageFileListCell.class.getSimpleName();

	@InjectView(R.id.txtview_yymmdd)
	TextView								mTxtviewYyyymmdd;

	@InjectView(R.id.txtview_hhmiss)
	TextView								mTxtviewHhmiss;

	@InjectView(R.id.txtview_fileSize)
	TextView								mTxtviewFileSize;

	@InjectView(R.id.imgview_recordingType)
	ImageView							mImgviewRecordingType;

	@InjectView(R.id.imgview_cameraDirection)
	ImageView							mImgviewCameraDirection;

	@InjectView(R.id.txtview_fileName)
	TextView								mTxtviewFileName;

	@InjectView(R.id.imgview_cellCheck)
	ImageView							mImgViewCellCheck;

	@InjectView(R.id.layout_trash)
	ViewGroup								mLayoutTrash;


	private int system_model_id = 0;

	public StorageFileListCell() {
		Log.e(LOG_TAG, "create StorageFileListCell");
	}

	@Override
	public View inflateView(LayoutInflater inflater) {
		// With a null parent, the layout root's own layout params are not applied at inflation.
		View view = inflater.inflate(R.layout.cell_storage_file, null);
		// Injection must happen before prepareActionHandler, which dereferences mLayoutTrash.
		ButterKnife.inject(this, view);
		// The cell goes into the row's tag, so code that holds only the view can get back to its
		// cell.
		view.setTag(this);
		this.setCellView(view);

		return view;
	}

	@Override
	protected void prepareActionHandler() {
		// delete 버튼 액션 핸들러
		mLayoutTrash.setTag(StorageFileListCell.this);
		// Both views carry this cell as their tag and share one listener. The handler tells a
		// delete click from a row click by the clicked view and finds the cell through its tag.
		mLayoutTrash.setOnClickListener(this.actionHandler);

		// cell view action 핸들러
		cellView.setTag(StorageFileListCell.this);
		cellView.setOnClickListener(this.actionHandler);
	}


	public void updateView_CCTV() {
		Log.e(LOG_TAG, "updateView_CCTV");
		// The item's entity must be a StorageFileEntity, or this cast throws.
		StorageFileEntity ett = (StorageFileEntity) item.getEntity();

		Date filedate = ett.getCreateDate();
		mTxtviewYyyymmdd.setText(TRDateUtils.formatYyyymmdd(filedate, true));
		mTxtviewHhmiss.setText(TRDateUtils.formatHhmissFromDate(filedate));

		// 녹화 타입
		if (ett.getRecordingModeCode() == null) {
			// A null mode hides the icon. Any non-null mode other than event or motion shows the
			// always icon.
			mImgviewRecordingType.setVisibility(View.GONE);
		} else {
			mImgviewRecordingType.setVisibility(View.VISIBLE);
			switch (ett.getRecordingModeCode()) {
				case event:
					mImgviewRecordingType.setImageResource(R.drawable.icon_event);
					break;
				case motion:
					mImgviewRecordingType.setImageResource(R.drawable.icon_motion);
					break;
				default:
					mImgviewRecordingType.setImageResource(R.drawable.icon_always);
					break;
			}
		}

		// 방향
		if (ett.getCameraDirectionCode() == null) {
			// Unlike updateView_default, a null direction here does not change the icon's
			// visibility; it only sets the image.
			Log.e(LOG_TAG, "ett.getCameraDirectionCode() == null)");
			mImgviewCameraDirection.setImageResource(R.drawable.front_empty_icon);
		} else {
			mImgviewCameraDirection.setVisibility(View.VISIBLE);
			switch (ett.getCameraDirectionCode()) {
				case rear:
					Log.e(LOG_TAG, "getCameraDirectionCode() = front");
					mImgviewCameraDirection.setImageResource(R.drawable.front_empty_icon);
					break;
				case front:
					Log.e(LOG_TAG, "getCameraDirectionCode() = rear");
					mImgviewCameraDirection.setImageResource(R.drawable.front_empty_icon);
					break;
				default:
					// Other direction codes leave whatever image the view already showed.
					break;
			}
		}


		mTxtviewFileName.setText(ett.getFileName());
		mTxtviewFileSize.setText(AppUIUtils.humanReadableByteCount(ett.getFileLength()));

		// The check mark appears only in edit mode, and the item's checked flag picks the checked
		// or unchecked icon.
		if (item.isEditMode()) {
			mImgViewCellCheck.setVisibility(View.VISIBLE);
			if (item.isChecked()) {
				mImgViewCellCheck.setImageResource(R.drawable.icon_cell_checked);
			} else {
				mImgViewCellCheck.setImageResource(R.drawable.icon_cell_unchecked);
			}
		} else {
			mImgViewCellCheck.setVisibility(View.GONE);
		}
	}


	public void updateView_default() {
		// Fills the fields the same way as updateView_CCTV except for the direction icon: a null
		// direction hides it, and rear and front each get their own icon.
		StorageFileEntity ett = (StorageFileEntity) item.getEntity();

		Log.e(LOG_TAG, "updateView_WIFI = " + ett.getFileName());


		mTxtviewFileName.setText(ett.getFileName());
		mTxtviewFileSize.setText(AppUIUtils.humanReadableByteCount(ett.getFileLength()));

		// 녹화 타입
		if (ett.getRecordingModeCode() == null) {
			mImgviewRecordingType.setVisibility(View.GONE);
		} else {
			mImgviewRecordingType.setVisibility(View.VISIBLE);
			switch (ett.getRecordingModeCode()) {
				case event:
					mImgviewRecordingType.setImageResource(R.drawable.icon_event);
					break;
				case motion:
					mImgviewRecordingType.setImageResource(R.drawable.icon_motion);
					break;
				default:
					mImgviewRecordingType.setImageResource(R.drawable.icon_always);
					break;
			}
		}

		// 방향
		if (ett.getCameraDirectionCode() == null) {
			mImgviewCameraDirection.setVisibility(View.GONE);
		} else {
			mImgviewCameraDirection.setVisibility(View.VISIBLE);
			switch (ett.getCameraDirectionCode()) {
				case rear:
					mImgviewCameraDirection.setImageResource(R.drawable.rear_icon);
					break;
				case front:
					mImgviewCameraDirection.setImageResource(R.drawable.front_icon);
					break;
				default:
					// Any other direction code keeps the view visible with its previous image.
					break;
			}
		}

		// 파일일 날짜+시간
		Date filedate = ett.getCreateDate();

		mTxtviewYyyymmdd.setText(TRDateUtils.formatYyyymmdd(filedate, true));
		mTxtviewHhmiss.setText(TRDateUtils.formatHhmissFromDate(filedate));


		if (item.isEditMode()) {
			mImgViewCellCheck.setVisibility(View.VISIBLE);

			if (item.isChecked()) {
				mImgViewCellCheck.setImageResource(R.drawable.icon_cell_checked);
			} else {
				mImgViewCellCheck.setImageResource(R.drawable.icon_cell_unchecked);
			}
		} else {
			mImgViewCellCheck.setVisibility(View.GONE);
		}
	}

	@Override
	public void updateView() {
		// The base update runs first, then this cell always takes the default rendering path,
		// whatever system model is in use.
		super.updateView();
		Log.e(LOG_TAG, "updateView");

		updateView_default();

	}
}
