/*
 * Declares three unchecked lock-screen failures under one abstract base, so catching
 * LockScreenException covers them all.
 */
package com.talronor.clm.mobile.telmedex.lock_screen.data

interface TelmedexLockScreenException {

    abstract class LockScreenException : RuntimeException()

    class UnsupportedLockScreenException : LockScreenException()

    class NullIntentException : LockScreenException()

    class UnsecuredDeviceException : LockScreenException()
}
