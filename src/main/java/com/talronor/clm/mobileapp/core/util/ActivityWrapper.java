package com.talronor.clm.mobileapp.core.util;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the activity currently in front, for code that needs one outside an activity.
 */
public class ActivityWrapper {

    private AppCompatActivity activity;

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }
}
