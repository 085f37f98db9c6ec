/*
 * Declares delegates with a string type tag, and a manager that registers them and returns one by
 * domain string.
 */
package com.talronor.clm.mobileapp.core

interface DelegateManagerContract {

    interface Delegate {
        fun getTypeTag(): String
    }

    interface DelegatesManager<T : Delegate> {
        fun registerDelegate(delegate: T)
        fun getDelegate(domain: String): T
        fun getDelegates(): List<T>
    }
}
