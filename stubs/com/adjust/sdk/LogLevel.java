// Stand-in for Adjust SDK LogLevel.
package com.adjust.sdk;

public enum LogLevel {
    WARN
}
