package framework.widget;

import android.content.Context;

/**
 * Two-thumb range bar for the eco driving range (0..100).
 *
 * @param <T> number type of the values, e.g. Integer
 */
public class ObdRangeSeekBar<T extends Number> extends AbstractRangeSeekBar<T> {

	/**
	 * Listener for value changes of an ObdRangeSeekBar.
	 */
	public interface OnRangeSeekBarChangeListener<T> {
		public void onRangeSeekBarValuesChanged(ObdRangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private OnRangeSeekBarChangeListener<T> listener;

	public ObdRangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(absoluteMinValue, absoluteMaxValue, context);
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	@Override
	protected void notifyValuesChanged(T minValue, T maxValue) {
		if (listener != null) {
			listener.onRangeSeekBarValuesChanged(this, minValue, maxValue);
		}
	}
}
