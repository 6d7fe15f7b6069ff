/*
 * Stores a keyframe's value as a primitive float and boxes it for getValue; the fraction-only
 * constructor leaves the value at 0.
 */
package unnamed;

import com.actionbarsherlock.internal.nineoldandroids.animation.Keyframe;

/** A keyframe holding a float value. */
public class FloatValueKeyframe extends Keyframe {
	private float value;

	public FloatValueKeyframe(float fraction, float value) {
		setFraction(fraction);
		this.value = value;
	}

	public FloatValueKeyframe(float fraction) {
		setFraction(fraction);
	}

	public float getFloatValue() {
		return value;
	}

	@Override
	public Object getValue() {
		return Float.valueOf(value);
	}

	@Override
	public void setValue(Object value) {
		// Accepts any Number, so an Integer 3 becomes 3.0f; a non-Number throws
		// ClassCastException.
		this.value = ((Number) value).floatValue();
	}

	@Override
	public FloatValueKeyframe clone() {
		// The fraction, value and interpolator are all carried into the new keyframe.
		FloatValueKeyframe copy = new FloatValueKeyframe(getFraction(), value);
		copy.setInterpolator(getInterpolator());
		return copy;
	}
}
