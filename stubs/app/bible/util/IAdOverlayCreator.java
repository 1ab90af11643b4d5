// Stand-in for the mobile ads SDK's remote overlay-creator interface.
package app.bible.util;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAdOverlayCreator extends IInterface {
	IObjectWrapper create(IObjectWrapper activity) throws RemoteException;

	abstract class Stub implements IAdOverlayCreator {
		/** The creator behind a local binder, or null. */
		public static IAdOverlayCreator wrap(IBinder binder) {
			return binder instanceof IAdOverlayCreator ? (IAdOverlayCreator) binder : null;
		}
	}
}
