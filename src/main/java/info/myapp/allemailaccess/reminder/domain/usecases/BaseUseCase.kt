/*
 * Shared suspend invoke operator, so each use case can be called like a function.
 */
package info.myapp.allemailaccess.reminder.domain.usecases

interface BaseUseCase<Domain, ResultData> {
    suspend operator fun invoke(domain: Domain): ResultData
}
