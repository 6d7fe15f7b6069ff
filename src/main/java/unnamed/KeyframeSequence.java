package unnamed;

import android.view.animation.Interpolator;

import com.actionbarsherlock.internal.nineoldandroids.animation.Keyframe;
import com.actionbarsherlock.internal.nineoldandroids.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An ordered set of keyframes whose value at a fraction is interpolated between the two keyframes
 * around it, through evaluator when one is set.
 */
public class KeyframeSequence {
	ArrayList<Keyframe> keyframes;
	int keyframeCount;
	Interpolator interpolator;
	TypeEvaluator evaluator;

	public KeyframeSequence(Keyframe... keyframes) {
		this.keyframes = new ArrayList<Keyframe>(Arrays.asList(keyframes));
		this.keyframeCount = keyframes.length;
	}

	/** A new sequence holding clones of the keyframes. */
	public KeyframeSequence copy() {
		Keyframe[] frames = new Keyframe[keyframeCount];
		for (int i = 0; i < keyframeCount; i++)
			frames[i] = keyframes.get(i).clone();
		return new KeyframeSequence(frames);
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * With two keyframes the set's interpolator shapes the fraction. Otherwise the pair around the
	 * fraction is used (the first or last pair outside 0..1) with the later keyframe's interpolator.
	 */
	public Object getValue(float fraction) {
		if (keyframeCount == 2) {
			if (interpolator != null)
				fraction = interpolator.getInterpolation(fraction);
			return evaluate(fraction, keyframes.get(0).getValue(), keyframes.get(1).getValue());
		}
		int next = 1;
		if (fraction >= 1f) {
			next = keyframeCount - 1;
		} else if (fraction > 0f) {
			while (next < keyframeCount && fraction >= keyframes.get(next).getFraction())
				next++;
			if (next == keyframeCount)
				return keyframes.get(keyframeCount - 1).getValue();
		}
		Keyframe prev = keyframes.get(next - 1);
		Keyframe nextFrame = keyframes.get(next);
		Interpolator frameInterpolator = nextFrame.getInterpolator();
		if (frameInterpolator != null)
			fraction = frameInterpolator.getInterpolation(fraction);
		float interval = (fraction - prev.getFraction()) / (nextFrame.getFraction() - prev.getFraction());
		return evaluate(interval, prev.getValue(), nextFrame.getValue());
	}

	/** Through evaluator if set; otherwise linear between two numbers, as an Integer for ints. */
	@SuppressWarnings("unchecked")
	private Object evaluate(float fraction, Object start, Object end) {
		if (evaluator != null)
			return evaluator.evaluate(fraction, start, end);
		float from = ((Number) start).floatValue();
		float value = from + fraction * (((Number) end).floatValue() - from);
		return start instanceof Integer ? Integer.valueOf((int) value) : Float.valueOf(value);
	}
}
