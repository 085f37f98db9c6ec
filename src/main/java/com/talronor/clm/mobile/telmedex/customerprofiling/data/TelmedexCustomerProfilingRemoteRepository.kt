/*
 * Declares an empty marker interface for the customer-profiling remote repository.
 */
package com.talronor.clm.mobile.telmedex.customerprofiling.data

interface TelmedexCustomerProfilingRemoteRepository
