/*
 * Lets login code use the core Program model under the login package's name.
 */
package com.talronor.clm.mobileapp.login.data

typealias Program = com.talronor.clm.mobileapp.core.data.model.Program
