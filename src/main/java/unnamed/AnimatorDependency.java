package unnamed;

/** A dependency of an animator set node on another node: play WITH it or AFTER it. */
public final class AnimatorDependency {
	public static final int WITH = 0;
	public static final int AFTER = 1;

	public AnimatorNode node;
	public int rule;

	public AnimatorDependency(AnimatorNode node, int rule) {
		this.node = node;
		this.rule = rule;
	}
}
