/*
 * Privileged action that sets one system property and returns its previous value, or null if it
 * had none.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class SetPropertyAction implements PrivilegedAction {
	private String name;
	private String value;

	public SetPropertyAction(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public final Object run() {
		return System.setProperty(name, value);
	}
}
