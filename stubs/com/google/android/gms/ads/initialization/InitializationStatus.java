// Stand-in for the mobile ads SDK (not the real library), for this app's host here: no network, no ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
