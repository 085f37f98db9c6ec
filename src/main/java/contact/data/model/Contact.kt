package contact.data.model

/**
 * A message to the contact centre: its subject and notes.
 */
interface Contact {
    var subject: String
    var notes: String
}
