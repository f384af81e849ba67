// Stand-in for Google Mobile Ads' entry point: keeps the app id and the request configuration, contacts no server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String appId;
    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
