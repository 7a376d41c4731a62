package info.myapp.allemailaccess.reminder.screens.select_email

import info.myapp.allemailaccess.model.EmailProvider

/**
 * Receives the provider the user confirmed in SelectEmailDialog.
 */
interface ISelectEmailCallback {
    fun selected(emailProvider: EmailProvider)
}
