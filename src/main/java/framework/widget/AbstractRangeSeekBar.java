package framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Shared code of RangeSeekBar and ObdRangeSeekBar: a horizontal bar over [absoluteMin,
 * absoluteMax] with two thumbs, drawn with Canvas and Paint. A touch moves the nearer thumb to the
 * finger and dragging moves it further; the min thumb never passes the max thumb. Each subclass
 * has its own listener type and reports through notifyValuesChanged.
 *
 * @param <T> Integer, Long, Short, Byte, Float or Double
 */
abstract class AbstractRangeSeekBar<T extends Number> extends View {
	private static final int THUMB_NONE = 0;
	private static final int THUMB_MIN = 1;
	private static final int THUMB_MAX = 2;

	private static final int COLOR_LINE = Color.rgb(0xBD, 0xBD, 0xBD);
	private static final int COLOR_RANGE = Color.rgb(0x2F, 0x6F, 0x9F);
	private static final int COLOR_THUMB = Color.WHITE;
	private static final int COLOR_THUMB_PRESSED = Color.rgb(0xC5, 0xDD, 0xEF);

	private final T absoluteMinValue;
	private final T absoluteMaxValue;
	private final double absoluteMin;
	private final double absoluteMax;

	/** Selected positions as fractions of the bar, 0.0 to 1.0 */
	private double normalizedMinValue = 0d;
	private double normalizedMaxValue = 1d;

	private boolean notifyWhileDragging = false;
	private int pressedThumb = THUMB_NONE;
	private int activePointerId = -1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float thumbRadius;
	private final float lineHeight;
	private final float defaultWidth;

	AbstractRangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		if (!(absoluteMinValue instanceof Integer || absoluteMinValue instanceof Long
				|| absoluteMinValue instanceof Short || absoluteMinValue instanceof Byte
				|| absoluteMinValue instanceof Float || absoluteMinValue instanceof Double)) {
			throw new IllegalArgumentException("Unsupported number type: " + absoluteMinValue);
		}
		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMaxValue = absoluteMaxValue;
		this.absoluteMin = absoluteMinValue.doubleValue();
		this.absoluteMax = absoluteMaxValue.doubleValue();

		float density = context.getResources().getDisplayMetrics().density;
		thumbRadius = 12 * density;
		lineHeight = 4 * density;
		defaultWidth = 200 * density;
	}

	/**
	 * true: the listener hears every move while dragging; false: only when the thumb is let go.
	 */
	public void setNotifyWhileDragging(boolean flag) {
		this.notifyWhileDragging = flag;
	}

	/**
	 * Moves the min thumb; values outside the range or above the max thumb are clamped. The
	 * listener is not called.
	 */
	public void setSelectedMinValue(T value) {
		normalizedMinValue = Math.max(0d, Math.min(_valueToNormalized(value), normalizedMaxValue));
		invalidate();
	}

	/**
	 * Moves the max thumb; values outside the range or below the min thumb are clamped. The
	 * listener is not called.
	 */
	public void setSelectedMaxValue(T value) {
		normalizedMaxValue = Math.min(1d, Math.max(_valueToNormalized(value), normalizedMinValue));
		invalidate();
	}

	/**
	 * Tells the subclass's listener about the selected values.
	 */
	protected abstract void notifyValuesChanged(T minValue, T maxValue);

	private T _getSelectedMinValue() {
		return _normalizedToValue(normalizedMinValue);
	}

	private T _getSelectedMaxValue() {
		return _normalizedToValue(normalizedMaxValue);
	}

	private void _notify() {
		notifyValuesChanged(_getSelectedMinValue(), _getSelectedMaxValue());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) defaultWidth;
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float left = _barLeft();
		float right = _barRight();
		float minX = _normalizedToScreen(normalizedMinValue);
		float maxX = _normalizedToScreen(normalizedMaxValue);

		// whole bar
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(COLOR_LINE);
		rect.set(left, centerY - lineHeight / 2, right, centerY + lineHeight / 2);
		canvas.drawRoundRect(rect, lineHeight / 2, lineHeight / 2, paint);

		// selected range
		paint.setColor(COLOR_RANGE);
		rect.set(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2);
		canvas.drawRect(rect, paint);

		_drawThumb(canvas, minX, centerY, pressedThumb == THUMB_MIN);
		_drawThumb(canvas, maxX, centerY, pressedThumb == THUMB_MAX);
	}

	private void _drawThumb(Canvas canvas, float x, float y, boolean pressed) {
		float r = thumbRadius - lineHeight / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? COLOR_THUMB_PRESSED : COLOR_THUMB);
		canvas.drawCircle(x, y, r, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineHeight / 2);
		paint.setColor(COLOR_RANGE);
		canvas.drawCircle(x, y, r, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = event.getPointerId(0);
			float x = event.getX(0);
			pressedThumb = _nearerThumb(x);
			setPressed(true);
			// Keeps a surrounding ListView or ScrollView from taking over the drag.
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			_trackTouch(x);
			if (notifyWhileDragging) {
				_notify();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (pressedThumb != THUMB_NONE) {
				int index = event.findPointerIndex(activePointerId);
				if (index >= 0) {
					_trackTouch(event.getX(index));
					if (notifyWhileDragging) {
						_notify();
					}
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pressedThumb != THUMB_NONE) {
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					int index = event.findPointerIndex(activePointerId);
					if (index >= 0) {
						_trackTouch(event.getX(index));
					}
				}
				pressedThumb = THUMB_NONE;
				setPressed(false);
				invalidate();
				// The final values are always reported when the thumb is let go.
				_notify();
			}
			activePointerId = -1;
			break;
		}
		return true;
	}

	/**
	 * The thumb closer to x. When both sit on the same spot, a touch to the left takes the min
	 * thumb and a touch to the right the max thumb; at the right end the min thumb is taken so the
	 * two can be separated again.
	 */
	private int _nearerThumb(float x) {
		float minX = _normalizedToScreen(normalizedMinValue);
		float maxX = _normalizedToScreen(normalizedMaxValue);
		float dMin = Math.abs(x - minX);
		float dMax = Math.abs(x - maxX);
		if (dMin < dMax) {
			return THUMB_MIN;
		} else if (dMax < dMin) {
			return THUMB_MAX;
		} else if (x < minX) {
			return THUMB_MIN;
		} else if (x > maxX) {
			return THUMB_MAX;
		}
		return normalizedMaxValue >= 1d ? THUMB_MIN : THUMB_MAX;
	}

	private void _trackTouch(float x) {
		double value = _screenToNormalized(x);
		if (pressedThumb == THUMB_MIN) {
			normalizedMinValue = Math.max(0d, Math.min(value, normalizedMaxValue));
		} else if (pressedThumb == THUMB_MAX) {
			normalizedMaxValue = Math.min(1d, Math.max(value, normalizedMinValue));
		}
		invalidate();
	}

	private float _barLeft() {
		return getPaddingLeft() + thumbRadius;
	}

	private float _barRight() {
		return getWidth() - getPaddingRight() - thumbRadius;
	}

	private float _normalizedToScreen(double normalized) {
		return (float) (_barLeft() + normalized * (_barRight() - _barLeft()));
	}

	private double _screenToNormalized(float screenX) {
		float width = _barRight() - _barLeft();
		if (width <= 0) {
			return 0d;
		}
		return Math.max(0d, Math.min(1d, (screenX - _barLeft()) / width));
	}

	private double _valueToNormalized(T value) {
		if (absoluteMax == absoluteMin) {
			return 0d;
		}
		return (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
	}

	/**
	 * Converts back to the type of the bounds; whole-number types are rounded, so on a 0..100 bar
	 * the values are 0, 1, ... 100.
	 */
	@SuppressWarnings("unchecked")
	private T _normalizedToValue(double normalized) {
		double v = absoluteMin + normalized * (absoluteMax - absoluteMin);
		Number n;
		if (absoluteMinValue instanceof Integer) {
			n = Integer.valueOf((int) Math.round(v));
		} else if (absoluteMinValue instanceof Long) {
			n = Long.valueOf(Math.round(v));
		} else if (absoluteMinValue instanceof Short) {
			n = Short.valueOf((short) Math.round(v));
		} else if (absoluteMinValue instanceof Byte) {
			n = Byte.valueOf((byte) Math.round(v));
		} else if (absoluteMinValue instanceof Float) {
			n = Float.valueOf((float) v);
		} else {
			n = Double.valueOf(v);
		}
		return (T) n;
	}
}
