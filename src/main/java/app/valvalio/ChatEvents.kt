package app.valvalio

// The chat screen's events and commands that carry no data of their own, under the names the
// screen's listeners, handleValvaLioEvent and ValvaLioEventSink give them.

/** The hint button: load reply hints for the last message. */
object HintRequestEvent : ValvaLioEvent()
/** The photo button: ask the character for a photo. */
object SendImageEvent : ValvaLioEvent()
/** The level badge: open the intimacy level sheet. */
object LevelDialogEvent : ValvaLioEvent()
/** The shop button. */
object ShopGemEvent : ValvaLioEvent()
/** The more menu's report: report the character. */
object ReportMessageEvent : ValvaLioEvent()
/** The floating reward-ad button was watched to the end. */
object RewardAdEvent : ValvaLioEvent()
/** The scenario button: signed-in users get the scenario sheet. */
object LoginRequiredEvent : ValvaLioEvent()
/** The character header: open the character's media. */
object CharacterDetailEvent : ValvaLioEvent()
/** The more button: open the chat's menu. */
object OpenChatSettingsEvent : ValvaLioEvent()
/** The screen's enter transition: refresh the character's info. */
object InfoCharacterEvent : ValvaLioEvent()
/** The scenario sheet chose another scenario. */
object ScenarioChangedEvent : ValvaLioEvent()

object FocusInput : ChatNavigationEvent()
object ReloadCommand : ChatNavigationEvent()
object ShowLoading : ChatNavigationEvent()
object HideLoading : ChatNavigationEvent()
object ShowLikeAnimation : ChatNavigationEvent()
object ShowScenario : ChatNavigationEvent()
object ShowMoreMenu : ChatNavigationEvent()
object LoadNativeChat : ChatNavigationEvent()
/** The intimacy score went up by amount. */
data class ShowHeartEffect(val amount: Int) : ChatNavigationEvent()
