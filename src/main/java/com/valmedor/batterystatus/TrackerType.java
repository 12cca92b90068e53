/*
 * Keys that GoogleAnalyticsTracker uses to choose a tracker configuration and to cache the
 * resulting tracker.
 */
package com.valmedor.batterystatus;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER
}
