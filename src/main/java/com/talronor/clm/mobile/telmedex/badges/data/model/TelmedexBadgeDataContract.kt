/*
 * Read-only shapes for a badge, its category and its progress tracker, which the Realm classes in
 * the realm package implement. A badge refers to at most one category and one tracker, and either
 * may be null.
 */
package com.talronor.clm.mobile.telmedex.badges.data.model

interface TelmedexBadgeDataContract {

    interface TelmedexBadge {
        val code: String
        val name: String
        /**
         * The badge's description and disclaimer may be null, while a category's are always
         * non-null strings.
         */
        val description: String?
        val disclaimer: String?
        val imageId: Long
        val displayPriority: Long
        val achieved: Boolean
        val category: TelmedexBadgeCategory?
        val tracker: TelmedexBadgeTracker?
    }

    interface TelmedexBadgeCategory {
        val code: String
        val name: String
        val description: String
        val disclaimer: String
        val imageId: Long
        val displayPriority: Long
    }

    /**
     * Progress toward a badge: currValue counts up against maxValue, and displayTypeCode selects
     * how it is shown. Nothing here requires currValue to stay at or below maxValue.
     */
    interface TelmedexBadgeTracker {
        val displayTypeCode: String
        val maxValue: Long
        val currValue: Long
    }

}
