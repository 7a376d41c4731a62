/*
 * Use case that unpacks an AutoCompleteQuery, forwards its fields to the autocomplete repository
 * and returns that repository's flow.
 */
package info.myapp.allemailaccess.reminder.domain.usecases

import info.myapp.allemailaccess.reminder.domain.model.AutoCompleteDomain
import info.myapp.allemailaccess.reminder.domain.model.body.AutoCompleteQuery
import info.myapp.allemailaccess.reminder.domain.repository.IAutoCompleteRepository
import kotlinx.coroutines.flow.Flow

class AutoCompleteUseCase(private val autoCompleteRepository: IAutoCompleteRepository): BaseUseCase<AutoCompleteQuery, Flow<AutoCompleteDomain?>> {
    /**
     * Named arguments keep the three strings, which share one type, from being swapped; each value
     * passes through unchanged.
     */
    override suspend fun invoke(query: AutoCompleteQuery): Flow<AutoCompleteDomain?> = autoCompleteRepository.searchAutoComplete(searchKey = query.searchKey, apiKey = query.apiKey, location = query.location)
}
