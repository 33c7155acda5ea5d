// Stand-in for the mobile ads SDK (not the real library), for this app's host here: no network, no ads.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
