// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), not served here.
// Sends nothing anywhere: send only logs the hit, with the current screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> logged = new HashMap<>(hit);
        logged.put("screen", screenName);
        Log.d("Tracker", "hit " + logged);
    }
}
