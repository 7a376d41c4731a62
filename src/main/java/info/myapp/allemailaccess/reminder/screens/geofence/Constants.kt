/*
 * Geofence radius in meters; the notification receiver uses half of it.
 */
package info.myapp.allemailaccess.reminder.screens.geofence

val GEOFENCE_RADIUS_IN_METERS = 100f
