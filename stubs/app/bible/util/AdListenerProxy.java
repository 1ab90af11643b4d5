// Stand-in for the mobile ads SDK's remote ad-listener interface and its local base.
package app.bible.util;

public interface AdListenerProxy {
	void onClosed();

	/** Base of local listeners. */
	abstract class Stub implements AdListenerProxy {
	}
}
