/*
 * Holds one playback state (whether the video ended, the position reached, and its URI) and moves
 * it between components as a Parcelable. All three values are packed into a single Bundle, so the
 * reader and the writer agree only through the key names "finished", "position" and "uri".
 */
package com.syrinor.blacksys.app.player;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PlayStatus implements Parcelable {
    private boolean finished;
    private int position;
    private Uri uri;

    /**
     * The Uri reference is shared rather than copied, so both objects point to the same Uri
     * instance.
     */
    public void copyFrom(PlayStatus other) {
        this.finished = other.finished;
        this.position = other.position;
        this.uri = other.uri;
    }

    public static final Parcelable.Creator<PlayStatus> CREATOR = new Parcelable.Creator<PlayStatus>() {
        @Override
        public PlayStatus createFromParcel(Parcel parcel) {
            PlayStatus playStatus = new PlayStatus();
            // The state comes back as one Bundle, mirroring writeToParcel; a key that is absent
            // falls back to false or 0.
            Bundle bundle = parcel.readBundle();

            playStatus.finished = bundle.getBoolean("finished");
            playStatus.position = bundle.getInt("position");

            String uri = bundle.getString("uri");
            // An absent or empty string leaves uri null, which matches writeToParcel leaving out a
            // null uri.
            if (uri != null && uri.length() > 0) {
                playStatus.uri = Uri.parse(uri);
            }
            return playStatus;
        }

        @Override
        public PlayStatus[] newArray(int size) {
            return new PlayStatus[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("finished", finished);
        bundle.putInt("position", position);

        // The key is left out for a null uri so that createFromParcel restores null.
        if (uri != null) {
            bundle.putString("uri", uri.toString());
        }

        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Live means the URI path ends in "liveview.html", as in a path like "/stream/liveview.html";
     * a null uri is never live.
     */
    public boolean isLive() {
        return uri != null && uri.getPath().endsWith("liveview.html");
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
