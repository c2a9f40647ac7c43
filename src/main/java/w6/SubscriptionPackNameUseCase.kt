package w6

import app.data.holders.SubscriptionPackNameUseCase as Target

/** app.data.holders.SubscriptionPackNameUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias SubscriptionPackNameUseCase = Target
