/*
 * Formats the time remaining until toDate as text; context may be null.
 */
package com.talronor.clm.mobileapp.core.domain.time

import android.content.Context
import java.util.Date

interface TimeLeftFormatter {
    fun getTimeLeft(context: Context?, toDate: Date): String
}
