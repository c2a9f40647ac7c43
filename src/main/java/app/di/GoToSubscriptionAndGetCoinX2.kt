/*
 * A navigation event whose only payload is the string packNameList.
 */
package app.di

data class GoToSubscriptionAndGetCoinX2(val packNameList: String) : NavigationEvent()
