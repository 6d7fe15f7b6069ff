/*
 * Node in a dependency graph of animators. addDependency records a dependency in this node's lists
 * and registers this node as a dependent of the dependency's node. Cloning copies the animation
 * but not the graph lists.
 */
package unnamed;

import com.actionbarsherlock.internal.nineoldandroids.animation.Animator;

import java.util.ArrayList;

public final class AnimatorNode implements Cloneable {
	public Animator animation;
	public ArrayList<AnimatorDependency> dependencies = null;
	public ArrayList<AnimatorDependency> dependents = null;
	public ArrayList<AnimatorNode> nodeDependencies = null;
	public ArrayList<AnimatorNode> nodeDependents = null;

	public boolean done = false;

	@Override
	public final Object clone() {
		return copyNode();
	}

	public AnimatorNode(Animator animation) {
		this.animation = animation;
	}

	public final void addDependency(AnimatorDependency dependency) {
		// Both lists are created together, so nodeDependencies is non-null whenever dependencies
		// is.
		if (dependencies == null) {
			dependencies = new ArrayList<AnimatorDependency>();
			nodeDependencies = new ArrayList<AnimatorNode>();
		}

		dependencies.add(dependency);
		// Each node is kept once here even if several dependencies point at it, but the other
		// node's nodeDependents gets this node added on every call.
		if (!nodeDependencies.contains(dependency.node)) {
			nodeDependencies.add(dependency.node);
		}

		AnimatorNode dependencyNode = dependency.node;
		if (dependencyNode.nodeDependents == null) {
			dependencyNode.nodeDependents = new ArrayList<AnimatorNode>();
		}
		dependencyNode.nodeDependents.add(this);
	}

	public final AnimatorNode copyNode() {
		try {
			// Object.clone copies field references, so the copy shares the dependency lists; only
			// the animation is cloned.
			AnimatorNode animationNode = (AnimatorNode) super.clone();
			animationNode.animation = animation.clone();
			return animationNode;
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			// Not reached, since the class implements Cloneable.
			throw new AssertionError();
		}

	}
}
