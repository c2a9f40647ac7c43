package app.usecase

/** SearchCacheUseCase under the name the search's paging source uses. */
typealias GetCharacterDiscoverCacheUC = SearchCacheUseCase
