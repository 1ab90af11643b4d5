/*
 * Ad listener that forwards every callback to a replaceable delegate while holding a shared lock.
 * Callbacks arriving while delegate is null are dropped.
 */
package app.bible.util;

public class SynchronizedAdListener extends AdListener{
	/**
	 * Public so that code replacing delegate can hold the same lock and never swap it in the
	 * middle of a callback.
	 */
	public final Object lock = new Object();

	public AdListener delegate;

	public void onClosed(){
		synchronized (lock){
			if (delegate != null)
				delegate.onClosed();
		}
	}

	public void onFailed(int errorCode){
		synchronized (lock){
			if (delegate != null)
				delegate.onFailed(errorCode);
		}
	}

	public final void onLeftApp(){
		synchronized (lock){
			if (delegate != null)
				delegate.onLeftApp();
		}
	}

	public final void onOpened(){
		synchronized (lock){
			if (delegate != null)
				delegate.onOpened();
		}
	}

	public final void onLoaded(){
		synchronized (lock){
			if (delegate != null)
				delegate.onLoaded();
		}
	}
}
