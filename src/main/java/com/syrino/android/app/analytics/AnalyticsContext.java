package com.syrino.android.app.analytics;

import java.io.Serializable;

/** Where an action happened, for analytics: the screen's name. */
public class AnalyticsContext implements Serializable {
    private final String screenName;

    /** No screen named. */
    public AnalyticsContext() {
        this(null);
    }

    public AnalyticsContext(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }
}
