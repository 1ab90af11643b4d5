// Stand-in for Google Play services' remote-creator base; there is no remote side here.
package app.bible.util;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class AdOverlayCreatorBase {

	public abstract static class Stub {
		private final String implClassName;

		protected Stub(String implClassName) {
			this.implClassName = implClassName;
		}

		protected abstract IInterface createInterface(IBinder binder);

		/** Always fails: the stand-in has no remote implementation to load. */
		protected final Object getRemoteCreator(Context context) throws OverlayCreationException {
			throw new OverlayCreationException(implClassName);
		}
	}
}
