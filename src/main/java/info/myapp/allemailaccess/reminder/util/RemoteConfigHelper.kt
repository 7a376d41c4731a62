package info.myapp.allemailaccess.reminder.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigHelper {

    /**
     * Remote Config flag that shows the place search on the add reminder screen.
     */
    fun isPlacesApiEnabled(): Boolean =
        FirebaseRemoteConfig.getInstance().getBoolean("places_api_enabled")
}
