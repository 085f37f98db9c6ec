/*
 * Declares an empty interface, with no members, for customer-profiling data models.
 */
package com.talronor.clm.mobile.telmedex.customerprofiling.data.model

interface TelmedexCustomerProfilingDataContract
