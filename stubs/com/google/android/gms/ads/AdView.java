// Stand-in for the ad service's banner view, which can't be had here: a plain View that takes
// the unit id, size and request, shows no ad, and takes the banner's size on the screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.getWidth() * density + 0.5f), widthMeasureSpec),
                resolveSize((int) (adSize.getHeight() * density + 0.5f), heightMeasureSpec));
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
