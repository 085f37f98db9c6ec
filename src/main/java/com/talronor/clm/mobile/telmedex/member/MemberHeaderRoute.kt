/*
 * Empty sealed, serializable base for member header navigation routes.
 */
package com.talronor.clm.mobile.telmedex.member

import java.io.Serializable

sealed class MemberHeaderRoute: Serializable {
}
