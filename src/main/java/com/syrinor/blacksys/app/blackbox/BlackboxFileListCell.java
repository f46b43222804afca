/*
 * Shows one BlackBoxFileEntity as a row: date, time, recording type icon, camera direction icon,
 * resolution and file size. inflateView builds the row and binds the fields through ButterKnife,
 * so it must run before prepareActionHandler or updateView touch those fields. updateView applies
 * the CCTV display rules for system id 13 and the Wi-Fi rules otherwise, reading the id from App
 * on every call.
 */
package com.syrinor.blacksys.app.blackbox;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.BlackBoxFileEntity;
import com.syrinor.blacksys.lib.util.AppUIUtils;

import framework.network.model.TRListCell;
import framework.utils.TRDateUtils;
import framework.utils.TRStringUtils;

import java.util.Date;

/**
 * 블랙박스 파일 셀
 */
public class BlackboxFileListCell extends TRListCell {

    private static final String LOG_TAG = BlackboxFileListCell.class.getSimpleName();

    @InjectView(R.id.txtview_yymmdd)
    TextView mTxtviewYyyymmdd;

    @InjectView(R.id.txtview_hhmiss)
    TextView mTxtviewHhmiss;

    @InjectView(R.id.txtview_fileSize)
    TextView mTxtviewFileSize;

    @InjectView(R.id.imgview_recordingType)
    ImageView mImgviewRecordingType;

    @InjectView(R.id.imgview_cameraDirection)
    ImageView mImgviewCameraDirection;

    @InjectView(R.id.txtview_duration)
    TextView mTxtviewDuration;

    @InjectView(R.id.txtview_resolution)
    TextView mTxtviewResolution;;

    public BlackboxFileListCell() {
        Log.e(LOG_TAG, "create BlackboxFileListCell");
    }

    @Override
    public View inflateView(LayoutInflater li) {
        View convertView = li.inflate(R.layout.cell_blackbox_file, null);

        // After binding, the view is tagged with this cell and registered as the cell view, so
        // code holding the view can get back to this cell.
        ButterKnife.inject(this, convertView);
        {
            convertView.setTag(this);
            this.setCellView(convertView);
        }
        return convertView;
    }

    @Override
    protected void prepareActionHandler() {
        // The size text and the whole row both carry this cell as their tag and share
        // actionHandler, so the handler can tell from the tag which row was tapped.
        this.mTxtviewFileSize.setTag(this);
        this.mTxtviewFileSize.setOnClickListener(actionHandler);

        cellView.setTag(this);
        cellView.setOnClickListener(actionHandler);
    }

    @Override
    public void updateView() {
        Log.e(LOG_TAG, "updateView");
        super.updateView();

        switch (App.instance().getBlackBoxSystemId()) {
            case 13:
                this.updateView_CCTV();
                break;
            default:
                this.updateView_WIFI();
                break;
        }
    }

    public void updateView_CCTV() {

        BlackBoxFileEntity ett = (BlackBoxFileEntity) item.getEntity();
        Log.e(LOG_TAG, "updateView_CCTV = " + ett.getFileName());

        // mTxtviewYyyymmdd : yyyy.mm.dd
        // mTxtviewHhmiss : hh:mi:ss
        // mImgviewRecordingType : icon_event...  , icon_motion... , icon_always...
        {
            Date filedate = ett.getCreateDate();
            mTxtviewYyyymmdd.setText(TRDateUtils.formatYyyymmdd(filedate, true));
            mTxtviewHhmiss.setText(TRDateUtils.formatHhmissFromDate(filedate));

            // Any recording mode other than event or motion shows the always icon.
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

        // 카메라 방향
        if (ett.getCameraDirectionCode() == null) {
            Log.e(LOG_TAG, "ett.getCameraDirectionCode() == null");
            mImgviewCameraDirection.setImageResource(R.drawable.front_empty_icon);
        }

        //해상도 FH / HD
        {
            // Every branch sets the direction icon to front_empty_icon; only the resolution text
            // differs. The extension is cut at the last dot and the rest split on underscores, so
            // "event_P_Q_FH.avi" has fourth part FH and shows 1920x1080, while HD or anything else
            // shows 1280x720. A name with no dot, or with fewer than four parts, throws, and
            // nothing here catches it.
            String mediaName = ett.getFileName();
            Log.e(LOG_TAG, "mediaName = " + mediaName);

            mediaName = mediaName.substring(0, mediaName.lastIndexOf("."));
            String arr[] = mediaName.split("_");

            if (arr[3].trim().equals("FH")) {
                Log.e(LOG_TAG, "FH = 1920x1080");
                mImgviewCameraDirection.setImageResource(R.drawable.front_empty_icon);
                mTxtviewResolution.setText("1920x1080");
            }else if (arr[3].trim().equals("HD")) {
                Log.e(LOG_TAG, "HD = 1280x720");
                mImgviewCameraDirection.setImageResource(R.drawable.front_empty_icon);
                mTxtviewResolution.setText("1280x720");
            }else {
                Log.e(LOG_TAG, "default = 1280x720");
                mImgviewCameraDirection.setImageResource(R.drawable.front_empty_icon);
                mTxtviewResolution.setText("1280x720");
            }
        }

        // The formatted duration is set first, then the view is made invisible and its text
        // replaced by the file name.
        mTxtviewDuration.setText(TRStringUtils.millisToString(ett.getDuration()));
        mTxtviewFileSize.setText(AppUIUtils.humanReadableByteCount(ett.getFileLength()));

        mTxtviewDuration.setVisibility(View.INVISIBLE);
        mTxtviewDuration.setText(ett.getFileName());
    }

    public void updateView_WIFI() {

        Log.e(LOG_TAG, "updateView_WIFI");
        BlackBoxFileEntity ett = (BlackBoxFileEntity) item.getEntity();

        // mTxtviewYyyymmdd : yyyy.mm.dd
        // mTxtviewHhmiss : hh:mi:ss
        // mImgviewRecordingType : icon_event...  , icon_motion... , icon_always...
        {
            Date filedate = ett.getCreateDate();
            mTxtviewYyyymmdd.setText(TRDateUtils.formatYyyymmdd(filedate, true));
            mTxtviewHhmiss.setText(TRDateUtils.formatHhmissFromDate(filedate));

            // Same date, time and mode icon rules as the CCTV variant.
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

        // 카메라 방향
        if (ett.getCameraDirectionCode() == null) {
            // With no direction code, both the icon and the resolution are GONE and take no space;
            // otherwise both are made visible again.
            mImgviewCameraDirection.setVisibility(View.GONE);
            mTxtviewResolution.setVisibility(View.GONE);
        } else {
            mImgviewCameraDirection.setVisibility(View.VISIBLE);
            mTxtviewResolution.setVisibility(View.VISIBLE);
            switch (ett.getCameraDirectionCode()) {
                case rear:
                    mImgviewCameraDirection.setImageResource(R.drawable.rear_icon);
                    // A rear camera shows 1920x1080 on system ids 14 and 101 and 1280x720 on every
                    // other id; a front camera always shows 1920x1080.
                    switch (App.instance().getBlackBoxSystemId()) {
                        case 14:
                            mTxtviewResolution.setText("1920x1080");
                            break;
                        case 101:
                            mTxtviewResolution.setText("1920x1080");
                            break;
                        default:
                            mTxtviewResolution.setText("1280x720");
                            break;
                    }
                    break;
                case front:
                    mImgviewCameraDirection.setImageResource(R.drawable.front_icon);
                    mTxtviewResolution.setText("1920x1080");
                    break;
                // Any other direction code leaves the icon and resolution text as they were.
                default:
                    break;
            }
        }

        // As in the CCTV variant, the duration view ends up invisible and holds the file name.
        mTxtviewDuration.setText(TRStringUtils.millisToString(ett.getDuration()));
        mTxtviewFileSize.setText(AppUIUtils.humanReadableByteCount(ett.getFileLength()));

        mTxtviewDuration.setVisibility(View.INVISIBLE);
        mTxtviewDuration.setText(ett.getFileName());
    }
}
