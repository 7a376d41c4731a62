/*
 * Lets a host activity expand its bottom sheet when the reminder list asks.
 */
package info.myapp.allemailaccess.reminder.screens

interface IExpandSheetCallback {
    fun expandBottomSheet()
}
