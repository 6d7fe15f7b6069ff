package unnamed;

import android.view.animation.Interpolator;

import com.actionbarsherlock.internal.nineoldandroids.animation.Keyframe;
import com.actionbarsherlock.internal.nineoldandroids.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An ordered set of keyframes, with an optional interpolator for the whole set and an optional
 * evaluator; subclasses say how a value is found at a fraction.
 */
public abstract class KeyframeSequence {
	ArrayList<Keyframe> keyframes;
	int keyframeCount;
	Interpolator interpolator;
	TypeEvaluator evaluator;

	public KeyframeSequence(Keyframe... keyframes) {
		this.keyframes = new ArrayList<Keyframe>(Arrays.asList(keyframes));
		this.keyframeCount = keyframes.length;
	}

	/** A new sequence holding clones of the keyframes. */
	public abstract KeyframeSequence copy();

	/** The value at fraction of the way through the set. */
	public abstract Object getValue(float fraction);
}
