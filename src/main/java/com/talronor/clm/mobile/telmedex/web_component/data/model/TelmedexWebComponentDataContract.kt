/*
 * Defines a three-level read contract: a component identified by code holds groups of attributes,
 * and each group holds single code, name, type and value attributes, nested through Realm lists.
 */
package com.talronor.clm.mobile.telmedex.web_component.data.model

import io.realm.RealmList

interface TelmedexWebComponentDataContract {
    interface TelmedexWebComponent {
        val code: String
        val items: RealmList<out TelmedexWebComponentAttributes>
    }

    interface TelmedexWebComponentAttributes {
        val code: String
        var id: String?
        val attributes: RealmList<out TelmedexWebComponentAttribute>
    }

    interface TelmedexWebComponentAttribute {
        val code: String
        val name: String
        val typeCode: String
        val value: String
        var normalizedValue: String?
    }
}
