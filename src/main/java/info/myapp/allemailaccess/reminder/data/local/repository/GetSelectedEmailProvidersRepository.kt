/*
 * Builds the list of email providers the user selected. Names, descriptions and URLs come from
 * parallel comma-separated strings in shared preferences, or from the built-in provider data when
 * no names are saved. Saved indices from another preference pick entries, and entries whose names
 * appear in ProviderNames.PROVIDER_NAMES are skipped. Each collection of the flow rebuilds and
 * emits the same shared list object.
 */
package info.myapp.allemailaccess.reminder.data.local.repository

import android.content.SharedPreferences
import info.myapp.allemailaccess.ProviderNames
import info.myapp.allemailaccess.provider.MailProviderData
import info.myapp.allemailaccess.provider2.EmailProvider
import info.myapp.allemailaccess.providerlist.ProviderList
import info.myapp.allemailaccess.reminder.domain.repository.IGetSelectedEmailProvidersRepository
import java.util.StringTokenizer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetSelectedEmailProvidersRepository (
    private val sharedPreferences: SharedPreferences
):
    IGetSelectedEmailProvidersRepository {

    /**
     * Reused across calls: getDataList clears and refills it, so a list handed out earlier changes
     * too.
     */
    var emailProviderList = ProviderList()

    private fun getDataList(): ProviderList {

        // Stored values look like a list's toString, e.g. "[A, B]", so the brackets are stripped
        // here and the items are later split on ", ".
        val bProviderNamesStr = sharedPreferences.getString("myprovidername", "")!!.replace("[", "").replace("]", "")

        val bProviderDescriptionsStr = sharedPreferences.getString("myprovider", "")!!.replace("[", "").replace("]", "")

        val bProviderUrlsStr = sharedPreferences.getString("myprovidersubname", "")!!.replace("[", "").replace("]", "")


        val bProviderNamesArray: Array<String>
        val bProviderIconsArray: IntArray
        val bProviderDescriptionsArray: Array<String>
        val bProviderUrlsArray: Array<String>

        // Icons come only from the built-in data, whose order the saved names keep.
        if (bProviderNamesStr.isNotEmpty()) {

            bProviderNamesArray = bProviderNamesStr.split(", ").toTypedArray()
            bProviderUrlsArray = bProviderUrlsStr.split(", ").toTypedArray()
            bProviderDescriptionsArray = bProviderDescriptionsStr.split(", ").toTypedArray()

            bProviderIconsArray = MailProviderData.getProviderIcons()
        } else {
            bProviderNamesArray = MailProviderData.getLabeledProviderNames("", "")
            bProviderDescriptionsArray = MailProviderData.getProviderDescriptions()
            bProviderUrlsArray = MailProviderData.getProviderUrls()
            bProviderIconsArray = MailProviderData.getProviderIcons()
        }

        emailProviderList.clear()

        // create email providers exist in my provider list
        val bExistStr = sharedPreferences.getString("selectedEmails", "")
        // Indices are comma-separated, and each token must parse as an Int or toInt throws.
        val bExistStrTokens = StringTokenizer(bExistStr, ",")

        while (bExistStrTokens.hasMoreElements()) {
            val savedIndex = bExistStrTokens.nextElement().toString().toInt()
            var insertFlag = true
            // add the provider only if its name is not in ProviderNames.PROVIDER_NAMES
            for (j in ProviderNames.PROVIDER_NAMES.indices) {
                // Saved index i maps to array position i + 2, so index 0 reads the third entry.
                if (bProviderNamesArray[savedIndex + 2] == ProviderNames.PROVIDER_NAMES[j]) {
                    insertFlag = false
                }
                // The add is decided once, after the last name has been compared; if
                // PROVIDER_NAMES is empty, nothing is added.
                if (j == ProviderNames.PROVIDER_NAMES.size - 1) {
                    if (insertFlag) {
                        emailProviderList.add(
                            EmailProvider(
                                bProviderNamesArray[savedIndex + 2], bProviderUrlsArray[savedIndex + 2],
                                bProviderDescriptionsArray[savedIndex + 2], bProviderIconsArray[savedIndex + 2]
                            )
                        )
                    }
                }
            }
        }
        return emailProviderList
    }
    override suspend fun getEmailProviders(): Flow<ProviderList> =
        flow  {
            emit(getDataList())
        }
}
