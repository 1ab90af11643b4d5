/*
 * Gets a remote creator through the Stub base class and asks it for an overlay bound to an
 * AdActivity. The base constructor receives the creator implementation's class name.
 * createInterface turns a raw binder into a typed IAdOverlayCreator. createOverlay returns null
 * after logging a warning on either failure.
 */
package app.bible.util;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdActivity;

public final class AdOverlayCreatorProxy extends AdOverlayCreatorBase.Stub{
	public AdOverlayCreatorProxy(){
		super("com.google.android.gms.ads.AdOverlayCreatorImpl");
	}

	/**
	 * Wraps the binder so that getRemoteCreator can hand back an IAdOverlayCreator.
	 */
	protected final IInterface createInterface(IBinder binder){
		return IAdOverlayCreator.Stub.wrap(binder);
	}

	public final AdOverlay createOverlay(AdActivity activity){
		try{
			IAdOverlayCreator creator = (IAdOverlayCreator) getRemoteCreator(activity);
			// The activity is wrapped before crossing the binder. The returned binder is wrapped
			// again as an AdOverlay.
			return AdOverlay.Stub.wrap(creator.create(ObjectWrapper.wrap(activity)));
		} catch (RemoteException e){
			Log.w("Ads", "Could not create remote AdOverlay.", e);
			return null;
		} catch (OverlayCreationException e){
			Log.w("Ads", "Could not create remote AdOverlay.", e);
		}
		return null;
	}
}
