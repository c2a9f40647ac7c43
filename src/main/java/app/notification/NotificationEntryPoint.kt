package app.notification

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import repository.UserRepository

/**
 * Hilt entry point installed in the singleton component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotificationEntryPoint {
    fun getUserRepository(): UserRepository
}
