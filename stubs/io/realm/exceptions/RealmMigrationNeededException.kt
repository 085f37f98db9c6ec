// Stands in for Realm Java's RealmMigrationNeededException.
package io.realm.exceptions

class RealmMigrationNeededException(message: String) : RuntimeException(message)
