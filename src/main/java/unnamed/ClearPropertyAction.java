/*
 * Privileged action that removes one system property and returns its previous value, or null.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class ClearPropertyAction implements PrivilegedAction {
	private String name;

	public ClearPropertyAction(String name) {
		this.name = name;
	}

	public final Object run() {
		return System.clearProperty(name);
	}
}
