package framework.widget;

import android.content.Context;

import com.syrinor.blacksys.lib.App;

/**
 * Two-thumb range bar (e.g. the SD card capacity split over 0..100). It also carries the black box
 * model id read when it is built.
 *
 * @param <T> number type of the values, e.g. Integer
 */
public class RangeSeekBar<T extends Number> extends AbstractRangeSeekBar<T> {

	/**
	 * Listener for value changes of a RangeSeekBar.
	 */
	public interface OnRangeSeekBarChangeListener<T> {
		public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private OnRangeSeekBarChangeListener<T> listener;
	/** 모델 id, read from App when the bar is built */
	private final int system_model_id;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(absoluteMinValue, absoluteMaxValue, context);
		system_model_id = App.instance().getBlackBoxSystemId();
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	public int getSystem_model_id() {
		return system_model_id;
	}

	@Override
	protected void notifyValuesChanged(T minValue, T maxValue) {
		if (listener != null) {
			listener.onRangeSeekBarValuesChanged(this, minValue, maxValue);
		}
	}
}
