package com.talronor.clm.mobileapp.media.presentation.image_picker.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * True when at least one of the permissions is granted.
     */
    fun isPermissionGranted(context: Context, permissions: Array<String>): Boolean =
        permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
