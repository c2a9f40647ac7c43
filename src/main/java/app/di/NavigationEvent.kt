package app.di

/** The daily task's action (com.ralvitec.virtualcharacter.app.di.CoinAction) under the name GoToSubscriptionAndGetCoinX2 extends. */
typealias NavigationEvent = com.ralvitec.virtualcharacter.app.di.CoinAction
