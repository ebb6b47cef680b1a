// Stand-in for the StartApp ad service's banner, which is not rebuilt here: an empty view.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/**
 * Shows no ad, unlike StartApp's Banner.
 */
public class Banner extends View {

    public Banner(Context context) {
        super(context);
    }
}
