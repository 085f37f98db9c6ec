/*
 * Holds the state of a list filter: a date window from dateFirst to dateSecond in epoch
 * milliseconds, the preset that chose it, and a list of field filter groups. setFilterByDateRange
 * stores the preset and moves only the lower bound, either to a start-of-period instant or back to
 * the fixed default. getProperDatePredicate turns a list position into a preset, so a four-row
 * picker can feed setFilterByDateRange. The nested classes describe single filter values, filter
 * groups and sort entries, and share PredicateData.
 */
package com.talronor.clm.mobileapp.core.presentation

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CLMFilterPredicate {
    /**
     * The same constant is reassigned in the OTHER branch of setFilterByDateRange, so the two must
     * stay equal for OTHER to restore the initial state.
     */
    var dateFirst: Long = 1108405800000
    /**
     * This is read once, when the object is built. No method here refreshes it, so the window's
     * end stays at construction time unless a caller assigns it.
     */
    var dateSecond: Long = System.currentTimeMillis() //teraz
    var datePredicate: DatePredicate = DatePredicate.OTHER
    var typesFilter = arrayListOf<PredicateFilterDataAll>()

    /**
     * Being a data class, equality and copy() cover every constructor field, including isChecked
     * and the nested subList.
     */
    data class PredicateFilterDataSingle(override var isChecked: Boolean,
                                         override var labelText: String = "",
                                         override var nameField: String = "",
                                         var fieldValue: String = "",
                                         var defaultValueBoolean: Boolean? = null,
                                         var defaultNumberValue: Double = 0.0,
                                         var startNumberValue: Double = 0.0,
                                         var endNumberValue: Double? = null,
                                         var subList: ArrayList<PredicateFilterDataSingle> = arrayListOf(),
                                         var size: Int = 0,
                                         var typeFilterInDataBase: CLMFilterPredicate.TypeFilter? = null) : PredicateData

    /**
     * This is not a data class, so two instances compare by reference. typeFilterInDialog copies
     * typeFilterInDataBase only at construction, and later changes to either field do not affect
     * the other.
     */
    class PredicateFilterDataAll(override var nameField: String,
                                 override val isChecked: Boolean = false,
                                 val foreignKeyField: String?= null,
                                 val primaryKeyField: String?= null,
                                 val relationClass:String?= null,
                                 var typesFilter: ArrayList<PredicateFilterDataSingle>,
                                 var typeFilterInDataBase: CLMFilterPredicate.TypeFilter = CLMFilterPredicate.TypeFilter.IN,
                                 var typeFilterInDialog: CLMFilterPredicate.TypeFilter = typeFilterInDataBase,
                                 var isActive: Boolean = false,
                                 override var labelText: String = "",
                                 var logicPredicate: LogicPredicate = LogicPredicate.AND,
                                 var position: Int = 0) : PredicateData

    enum class TypeFilter {
        EQUAL, CONTAINS, BETWEEN, GREATERTHAN, LESSTHAN, EQUALLIST, IN, NOTEQUAL, NOTIN
    }

    enum class DatePredicate {
        DAY, MONTH, YEAR, OTHER
    }

    enum class LogicPredicate {
        OR, AND, BEGIN_GROUP, END_GROUP, NOT
    }

    interface FilterDataViewInterface {
        var isActive: Boolean
        val labelResourceId: Int?
        val nameField: String
        val labelText: String
        val packagePredicate: String
        val position: Int
    }

    interface PredicateData {
        val labelText: String
        val nameField: String
        val isChecked: Boolean
    }


    /**
     * nameField defaults to "name" and order defaults to ASCENDING when they are not given.
     */
    data class PredicateSortData(override var isChecked: Boolean,
                                 override var labelText: String = "",
                                 override val nameField: String = "name",
                                 val order: CLMSortPredicate.Order = CLMSortPredicate.Order.ASCENDING) : PredicateData

    /**
     * The preset is stored before the branch runs, and dateSecond is left untouched.
     */
    fun setFilterByDateRange(datePredicate: DatePredicate) {
        this.datePredicate = datePredicate
        when (datePredicate) {
            DatePredicate.DAY -> setProperDay()
            DatePredicate.MONTH -> setProperMonth()
            DatePredicate.YEAR -> setProperYear()
            DatePredicate.OTHER -> dateFirst = 1108405800000
        }
    }

    /**
     * Any position other than 0 to 2, including negatives, falls back to OTHER.
     */
    fun getProperDatePredicate(adapterPosition: Int): DatePredicate {
        return when (adapterPosition) {
            0 -> DatePredicate.DAY
            1 -> DatePredicate.MONTH
            2 -> DatePredicate.YEAR
            3 -> DatePredicate.OTHER
            else -> DatePredicate.OTHER
        }
    }

    companion object {
        /**
         * The offsets are subtracted from now in the order days, months, years, keeping the time
         * of day. Calendar clamps the day of month, so numberMonth = 1 on March 31 gives the last
         * day of February.
         */
        fun getEarlierDate(numberDay: Int = 0, numberMonth: Int = 0, numberYear: Int = 0): Long {
            val calendar = Calendar.getInstance()
            calendar.time = Date(System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_YEAR, -numberDay)
            calendar.add(Calendar.MONTH, -numberMonth)
            calendar.add(Calendar.YEAR, -numberYear)
            return calendar.timeInMillis
        }
    }

    private fun setProperDay() {
        val calendar = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        // Calendar.getInstance uses the default time zone, so this midnight is local rather than
        // UTC. Zeroing every field below the day makes dateFirst the exact start of today.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        dateFirst = calendar.timeInMillis
    }

    private fun setProperMonth() {
        val calendar = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        // For example, on the 17th at 15:42 this yields the 1st of the same month at 00:00:00.000.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        dateFirst = calendar.timeInMillis
    }

    private fun setProperYear() {
        val calendar = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        // Day-of-year 1 plus zeroed time gives January 1 at local midnight of the current year.
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        dateFirst = calendar.timeInMillis
    }
}
