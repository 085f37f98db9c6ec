// Stand-in for Adjust SDK AdjustConfig.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public LogLevel logLevel;

    public AdjustConfig(Context context, String appToken, String environment) {}
}
