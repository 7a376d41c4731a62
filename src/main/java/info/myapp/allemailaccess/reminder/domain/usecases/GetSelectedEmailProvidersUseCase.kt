/*
 * Use case that returns the repository's ProviderList flow; it needs no input, so its parameter
 * type is Unit.
 */
package info.myapp.allemailaccess.reminder.domain.usecases

import info.myapp.allemailaccess.providerlist.ProviderList
import info.myapp.allemailaccess.reminder.domain.repository.IGetSelectedEmailProvidersRepository
import kotlinx.coroutines.flow.Flow

class GetSelectedEmailProvidersUseCase(private val getSelectedEmailProvidersRepository: IGetSelectedEmailProvidersRepository) :
    BaseUseCase<Unit, Flow<ProviderList>> {
    /**
     * The parameter is unused, and each call simply delegates to the repository again.
     */
    override suspend fun invoke(parameter: Unit): Flow<ProviderList> {
        return getSelectedEmailProvidersRepository.getEmailProviders()
    }
}
