/*
 * Forwards a proxy-side onClosed callback to an AdEventListener by calling its onEvent.
 */
package app.bible.util;

public final class AdListenerAdapter extends AdListenerProxy.Stub {
  private final AdEventListener listener;
  
  public AdListenerAdapter(AdEventListener listener){
	  this.listener = listener;
  }
  
  public final void onClosed(){
    listener.onEvent();
  }
}
