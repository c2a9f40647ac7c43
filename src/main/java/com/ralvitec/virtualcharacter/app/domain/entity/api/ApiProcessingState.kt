/*
 * Sealed states of an API call: processing, success, error or idle.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api

/**
 * Non-success states use Nothing, so with out T they fit any ApiProcessingState type.
 */
sealed class ApiProcessingState<out T> {
    data class Processing(val progress: Int = 0) : ApiProcessingState<Nothing>()
    data class Success<out T>(val data: T) : ApiProcessingState<T>()
    data class Error(val exception: Exception) : ApiProcessingState<Nothing>()
    data object Idle : ApiProcessingState<Nothing>()
}
