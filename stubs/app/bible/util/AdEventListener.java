// Stand-in for the mobile ads SDK's single-event callback.
package app.bible.util;

public interface AdEventListener {
	void onEvent();
}
