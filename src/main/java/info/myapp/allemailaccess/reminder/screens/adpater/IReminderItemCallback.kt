/*
 * Receives reminder list events: a finished delete and a tapped reminder.
 */
package info.myapp.allemailaccess.reminder.screens.adpater

import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain

interface IReminderItemCallback {

    fun itemDeleted()

    fun itemSelected( reminder: ReminderDomain )

}
