/*
 * Computes a float between keyframes for an elapsed fraction. With two keyframes it caches the
 * first value, last value and their difference on the first call, and applies the set's
 * interpolator. Otherwise it picks the keyframe pair around the fraction, applies the later
 * keyframe's interpolator, rescales the fraction to that pair and blends linearly or through the
 * evaluator. Fractions at or below 0 use the first pair and at or above 1 the last pair, so
 * results extrapolate past the ends. copy and clone both build a new set from clones of every
 * keyframe.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.actionbarsherlock.internal.nineoldandroids.animation.Keyframe;

import java.util.ArrayList;

public final class FloatKeyframeSet extends KeyframeSequence {
	private float firstValue;
	private float lastValue;
	private float delta;
	/**
	 * Set by the constructor, so the first two-keyframe evaluation fills firstValue, lastValue and
	 * delta; later calls reuse them without rereading the keyframes.
	 */
	private boolean firstRun;

	public FloatKeyframeSet(FloatValueKeyframe... frames) {
		super(frames);
		firstRun = true;
	}

	@Override
	public final KeyframeSequence copy() {
		return copyKeyframes();
	}

	@Override
	public final Object clone() {
		return copyKeyframes();
	}

	@Override
	public final Object getValue(float elapsedFraction) {
		return Float.valueOf(evaluateFloat(elapsedFraction));
	}

	private FloatKeyframeSet copyKeyframes() {
		// Each keyframe is cloned, so the new set shares no keyframe objects, and its own firstRun
		// starts true.
		ArrayList<Keyframe> list = keyframes;
		int numKeyframes = this.keyframes.size();
		FloatValueKeyframe[] newKeyframes = new FloatValueKeyframe[numKeyframes];
		for (int index = 0; index < numKeyframes; index++) {
			newKeyframes[index] = (FloatValueKeyframe) list.get(index).clone();
		}
		return new FloatKeyframeSet(newKeyframes);
	}

	public final float evaluateFloat(float elapsedFraction) {
		float result;
		// E.g. first 10, last 30, fraction 0.25 with no interpolator or evaluator gives 10 + 20 *
		// 0.25 = 15.
		if (keyframeCount == 2) {
			if (firstRun) {
				firstRun = false;
				firstValue = ((FloatValueKeyframe) keyframes.get(0)).getFloatValue();
				lastValue = ((FloatValueKeyframe) keyframes.get(1)).getFloatValue();
				delta = lastValue - firstValue;
			}
			if (interpolator != null) {
				elapsedFraction = interpolator.getInterpolation(elapsedFraction);
			}
			// An evaluator, when set, replaces the linear blend in every branch.
			if (evaluator == null) {
				result = firstValue + (delta * elapsedFraction);
			} else {
				result = ((Number) evaluator.evaluate(elapsedFraction, Float.valueOf(firstValue), Float.valueOf(lastValue)))
						.floatValue();
			}
		} else if (elapsedFraction <= 0.0F) {
			// At or below 0 the first two keyframes are used, e.g. fractions 0 and 0.5, values 0
			// and 10, fraction -0.1 gives intervalFraction -0.2 and value -2.
			FloatValueKeyframe prevKeyframe = (FloatValueKeyframe) keyframes.get(0);
			FloatValueKeyframe nextKeyframe = (FloatValueKeyframe) keyframes.get(1);
			float prevValue = prevKeyframe.getFloatValue();
			float nextValue = nextKeyframe.getFloatValue();
			float prevFraction = prevKeyframe.getFraction();
			float nextFraction = nextKeyframe.getFraction();
			// The later keyframe's interpolator reshapes the overall fraction before it is
			// rescaled to the pair.
			Interpolator elapsedIntp = nextKeyframe.getInterpolator();
			if (elapsedIntp != null) {
				elapsedFraction = elapsedIntp.getInterpolation(elapsedFraction);
			}
			// Calculate the elapsedFraction within the range given by the two keyframes
			// being considered.
			float splitDuration = nextFraction - prevFraction;
			// Equal fractions in the pair make splitDuration zero, and the float division gives
			// infinity or NaN.
			float intervalFraction = (elapsedFraction - prevFraction) / splitDuration;
			if (evaluator == null) {
				result = prevValue + (intervalFraction * (nextValue - prevValue));
			} else {
				result = ((Number) evaluator.evaluate(intervalFraction, Float.valueOf(prevValue), Float.valueOf(nextValue)))
						.floatValue();
			}
		} else if (elapsedFraction >= 1.0F) {
			// At or above 1 the last two keyframes are used the same way, e.g. fractions 0.5 and
			// 1, values 10 and 20, fraction 1 gives intervalFraction 1 and value 20.
			FloatValueKeyframe prevKeyframe = (FloatValueKeyframe) keyframes.get(keyframeCount - 2);
			FloatValueKeyframe nextKeyframe = (FloatValueKeyframe) keyframes.get(keyframeCount - 1);
			float prevValue = prevKeyframe.getFloatValue();
			float nextValue = nextKeyframe.getFloatValue();
			float prevFraction = prevKeyframe.getFraction();
			float nextFraction = nextKeyframe.getFraction();
			Interpolator elapsedIntp = nextKeyframe.getInterpolator();
			if (elapsedIntp != null) {
				elapsedFraction = elapsedIntp.getInterpolation(elapsedFraction);
			}
			// Calculate the elapsedFraction within the range given by the two keyframes
			// being considered.
			float splitDuration = nextFraction - prevFraction;
			float intervalFraction = (elapsedFraction - prevFraction) / splitDuration;
			if (evaluator == null) {
				result = prevValue + (intervalFraction * (nextValue - prevValue));
			} else {
				result = ((Number) evaluator.evaluate(intervalFraction, Float.valueOf(prevValue), Float.valueOf(nextValue)))
						.floatValue();
			}
		} else {
			FloatValueKeyframe prevKeyframe = (FloatValueKeyframe) keyframes.get(0);
			// Stops at the first keyframe whose fraction exceeds elapsedFraction, e.g. fractions
			// 0, 0.5, 1 and fraction 0.75 stop at index 2 with intervalFraction (0.75 - 0.5) / 0.5
			// = 0.5.
			for (int i = 1; i < keyframeCount; i++) {
				FloatValueKeyframe nextKeyframe = (FloatValueKeyframe) keyframes.get(i);
				if (elapsedFraction < nextKeyframe.getFraction()) {
					Interpolator elapsedIntp = nextKeyframe.getInterpolator();
					if (elapsedIntp != null) {
						elapsedFraction = elapsedIntp.getInterpolation(elapsedFraction);
					}
					// Calculate the elapsedFraction within the range given by the two keyframes
					// being considered.
					float prevFraction = prevKeyframe.getFraction();
					float splitDuration = nextKeyframe.getFraction() - prevFraction;
					float intervalFraction = (elapsedFraction - prevFraction) / splitDuration;
					float prevValue = prevKeyframe.getFloatValue();
					float nextValue = nextKeyframe.getFloatValue();
					if (evaluator == null) {
						result = prevValue + (intervalFraction * (nextValue - prevValue));
					} else {
						result = ((Number) evaluator.evaluate(intervalFraction,
								Float.valueOf(prevValue), Float.valueOf(nextValue)))
								.floatValue();
					}
					return result;
				}
				// Slides the pair forward by one keyframe.
				prevKeyframe = nextKeyframe;
			}
			// Reached only when no keyframe's fraction exceeds elapsedFraction; the last
			// keyframe's value is returned as is.
			result = ((Number) keyframes.get(keyframeCount - 1).getValue()).floatValue();
		}
		return result;
	}
}
