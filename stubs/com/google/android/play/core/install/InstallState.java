// Stand-in for Play Core InstallState. No install ever runs here, so none is made.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
