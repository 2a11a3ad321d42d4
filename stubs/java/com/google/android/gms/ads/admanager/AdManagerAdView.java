// Stand-in for AdMob's com.google.android.gms.ads.admanager.AdManagerAdView: an empty AdView that
// serves no ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class AdManagerAdView extends AdView {

    public AdManagerAdView(Context context) {
        super(context);
    }
}
