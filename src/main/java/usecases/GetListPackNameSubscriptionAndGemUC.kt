package usecases

/** The subscription and gem pack names (app.data.holders.SubscriptionPackNameUseCase, what ViewModelFactory passes here) under the name DailyTaskVM takes it. */
typealias GetListPackNameSubscriptionAndGemUC = app.data.holders.SubscriptionPackNameUseCase
