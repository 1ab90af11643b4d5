// Stand-in for the mobile ads SDK's custom-event mediation adapter (type only).
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventAdapter {
}
