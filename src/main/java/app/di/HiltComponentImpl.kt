/*
 * Acts as the activity-level Hilt component: it keeps the singleton and activity-retained
 * components and passes them to the fragment, view and view-model builders it creates.
 * Dependencies come from the singleton component's numbered providers and are cast straight to
 * repository types, so a provider returning another type fails with ClassCastException at the call
 * site. getHiltInternalFactoryFactory and getViewModelComponentBuilder each build a new
 * ViewModelComponentBuilderImpl from the same two parent components. The factory is paired with
 * the class-name map from getViewModelKeys. hiltComponentImpl refers back to this instance and is
 * handed to fragment builders as their activity-level parent.
 */
package app.di

import app.callbacks.ViewComponentBuilderImpl
import app.ipc2.FragmentComponentBuilderImpl
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import flowconfig.LoadFlowConfigUseCase
import keys.ViewModelClassKeyMap
import repository.GemRepository
import repository.SubscriptionRepository

class HiltComponentImpl(
    val singletonComponentImpl: ApplicationComponentImpl,
    val activityRetainedComponentImpl: ActivityRetainedComponentImpl
) : ActivityComponentBase() {
    /**
     * Self-reference set in init, passed to FragmentComponentBuilderImpl as the activity component
     * that fragment components hang under.
     */
    val hiltComponentImpl: HiltComponentImpl

    /** The singleton component under the name ActivityInjector reads. */
    @JvmField
    val singletonImpl = singletonComponentImpl

    init {
        this.hiltComponentImpl = this
    }

    // Fails fast when the subscription repository is missing.
    fun prepareDependencies() {
        // The value is discarded, so the provider call and the cast are the only effects; a
        // missing or wrongly typed binding throws here instead of later.
        singletonComponentImpl.lazyProvider30.get() as SubscriptionRepository
    }

    /**
     * Each call builds a new LoadFlowConfigUseCase from whatever lazyProvider26 and lazyProvider30
     * return at that moment.
     */
    fun loadFlowConfigUseCase(): LoadFlowConfigUseCase {
        val gemRepository = singletonComponentImpl.lazyProvider26.get() as GemRepository
        val subscriptionRepository = singletonComponentImpl.lazyProvider30.get() as SubscriptionRepository
        return LoadFlowConfigUseCase(gemRepository, subscriptionRepository)
    }

    override fun fragmentComponentBuilder(): FragmentComponentBuilder {
        // All three components go to the fragment builder, so fragment-level bindings can draw on
        // singleton, retained and activity scopes.
        return FragmentComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl, hiltComponentImpl)
    }

    override fun viewComponentBuilder(): ViewComponentBuilder {
        // The view builder is built without any parent component.
        return ViewComponentBuilderImpl()
    }

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        // The key map lets the internal factory tell which view model classes it should create
        // through the view-model component builder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), ViewModelComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl))
    }

    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder {
        return ViewModelComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl)
    }

    // Class names of the view models that can be injected.
    override fun getViewModelKeys(): Map<Class<*>, Boolean> {
        // The expected size 33 matches the 33 entries put below, and every value is true;
        // buildOrThrow throws IllegalArgumentException if the same class name were put twice. The
        // string keys are wrapped by ViewModelClassKeyMap to give the Class-keyed map this method
        // returns.
        return ViewModelClassKeyMap(ImmutableMap.builderWithExpectedSize<String, Boolean>(33).also {
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account.DeleteAccountViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialogVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragmentVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragmentVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.setting.logout.LogoutViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.MainViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.RemoveAdsDialogVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.setting.SettingViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.splash.SplashViewModel", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialogVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.SubscriptionAndTopUpFragmentVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoVM", true)
            it.put("com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewVM", true)
        }.buildOrThrow())
    }
}
