package repository

/** The subscription repository's implementation (app.chat.OfferViewModel) under the name the store's ViewModels cast to. */
typealias IapRepositoryImpl = app.chat.OfferViewModel
