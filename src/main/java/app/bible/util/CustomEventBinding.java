/*
 * Pairs a custom event adapter with the ad request it serves.
 */
package app.bible.util;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

public final class CustomEventBinding{
  private CustomEventAdapter adapter;
  private AdRequest request;

  public CustomEventBinding(CustomEventAdapter adapter, AdRequest request){
    this.adapter = adapter;
    this.request = request;
  }
}
