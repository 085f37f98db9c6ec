/*
 * Realm-persisted contact record holding a subject and notes text.
 */
package contact.data.model.realm

import io.realm.RealmObject

open class Contact(override var subject: String = "", override var notes: String = "") : RealmObject(), contact.data.model.Contact
