/*
 * Carries a reminder's title, optional content, location and linked email across Android Parcels
 * with hand-written serialization. writeToParcel and createFromParcel must handle the fields in
 * the same order, because a Parcel stores values by position, without names.
 */
package info.myapp.allemailaccess.reminder.domain.model

import android.os.Parcel
import android.os.Parcelable

class ReminderDomain(
    val id: Int = 0,
    val title: String,
    val content: String?,
    val locationTitle: String,
    val latitude: Double?,
    val longitude: Double?,
    val emailTitle: String?,
    val emailUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(locationTitle)
        // A nullable double is written after a 1/0 presence flag, and the reader checks that flag
        // before reading the double, so a null value writes one int and no double.
        if (latitude != null) {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        } else {
            dest.writeInt(0)
        }

        if (longitude != null) {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(emailTitle)
        dest.writeString(emailUrl)
    }

    companion object CREATOR : Parcelable.Creator<ReminderDomain> {
        override fun createFromParcel(parcel: Parcel): ReminderDomain {
            return ReminderDomain(
                id = parcel.readInt(),
                title = parcel.readString()!!,
                content = parcel.readString(),
                locationTitle = parcel.readString()!!,
                latitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
                longitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
                emailTitle = parcel.readString(),
                emailUrl = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReminderDomain?> {
            return arrayOfNulls(size)
        }
    }
}
