// Stand-in for the mobile ads SDK's ad overlay interface (no overlay is ever created here).
package app.bible.util;

public interface AdOverlay {
	final class Stub implements AdOverlay {
		private Stub() {
		}

		public static AdOverlay wrap(IObjectWrapper wrapper) {
			return new Stub();
		}
	}
}
