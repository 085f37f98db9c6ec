/*
 * Checks one permission, or requests several and then runs the granted or denied callback.
 */
package com.talronor.clm.mobileapp.core.domain.permissions

interface Permissions {
    fun isPermissionGranted(permission: String): Boolean
    fun applyPermission(permissions: Collection<String>, permissionGranted: () -> Any, permissionDenied: () -> Any)
}
