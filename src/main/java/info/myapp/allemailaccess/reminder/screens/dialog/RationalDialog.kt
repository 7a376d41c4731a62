/*
 * Shows a permission rationale alert with a title and message given by the caller. Its positive
 * button opens this app's page in system settings. Its negative button only shows a short toast
 * asking the user to accept the permission.
 */
package info.myapp.allemailaccess.reminder.screens.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import info.myapp.allemailaccess.R

object RationalDialog {
    fun showRationaleDialog(
        activity: Activity,
        title: String?,
        message: String?,
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.gotosettings) { _, _ ->
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package scheme with this app's package name opens the details page for this
                // app rather than a general settings list.
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivity(intent)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                Toast.makeText(
                    activity,
                    activity.getString(R.string.should_accept_permission),
                    Toast.LENGTH_SHORT,
                )
                    .show()
            }
            .create()
            .show()
    }
}
