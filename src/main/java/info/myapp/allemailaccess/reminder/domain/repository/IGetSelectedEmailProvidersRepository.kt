/*
 * Contract that supplies a ProviderList as a flow and takes no arguments.
 */
package info.myapp.allemailaccess.reminder.domain.repository

import info.myapp.allemailaccess.providerlist.ProviderList
import kotlinx.coroutines.flow.Flow

interface IGetSelectedEmailProvidersRepository {
    suspend fun getEmailProviders(): Flow<ProviderList>
}
