/*
 * Declares the fragment-level Hilt component as an abstract class with an empty body. Its only job
 * is to list every interface that component must provide. These are a long list of app-defined
 * entry-point, component and injector interfaces, plus Hilt's FragmentComponent, the fragment
 * view-model-factory entry point and the builder entry point for views tied to fragments. Any
 * concrete subclass has to implement the abstract methods of all of them. A new fragment-level
 * entry point therefore becomes reachable by adding its interface here.
 */
package app.di;

import app.createcharacter.CreateCharacterFragmentEntryPoint;

import app.discover.DiscoverEntryPoint;
import app.discover.DiscoverFragmentEntryPoint;

import app.dailytask.glue.DailyTaskEntryPoint;
import app.di.loginglogin.LoginGoogleEntryPoint;
import app.settings.SettingsEntryPoint;
import app.iap.removeads.RemoveAdsEntryPoint;
import app.subscription.ui.SubscriptionUiEntryPoint;
import app.subscription.SubscriptionFragmentEntryPoint;
import subscription.SubscriptionEntryPoint;
import app.topup.TopUpEntryPoint;
import app.solletix.SolleTixEntryPoint;
import app.valvalio.ValvaLioFragmentEntryPoint;
import app.gift.ui.GiftEntryPoint;
import app.language.LanguageEntryPoint;
import app.ralverio.RalveRioEntryPoint;
import app.login.LoginEntryPoint;
import app.presentation.mediacharacter.MediaCharacterDialogEntryPoint;
import app.ui.memory.MemoryDialogEntryPoint;
import app.storage.StorageEntryPoint;
import ui.scenario.ScenarioEntryPoint;
import app.chat.events.ChatEventsEntryPoint;
import logingoogle.LoginGoogleFragmentEntryPoint;
import app.foryou.ForYouEntryPoint;
import app.media.MediaEntryPoint;
import imageview.ImageViewEntryPoint;
import app.language.ui.LanguageUiEntryPoint;
import app.mycharacter.glue.MyCharacterEntryPoint;
import app.presentation.report.ReportFragmentEntryPoint;
import resume.ui.ResumeEntryPoint;
import app.observers.SearchChildFragmentEntryPoint;
import app.session.SessionEntryPoint;
import ui.deleteaccount.DeleteAccountDialogComponent;
import dialog.logout.LogoutDialogComponent;
import v9.RateDialogComponent;
import app.reward.RewardEntryPoint;
import app.videoview.VideoViewEntryPoint;
import app.errorgen.ErrorGenVideoDialogComponent;
import app.handlers.LanguageFragmentEntryPoint;
import onboard.AdsSetupEntryPoint;
import onboard.StepEntryPoint;
import onboard.NativeAdEntryPoint;
import onboard.OnboardNativeFullFragmentEntryPoint;
import onboard.OtherFragmentEntryPoint;
import onboard.OnboardFragmentEntryPoint;
import onboard2.Onboard2EntryPoint;
import onboard2.Onboard2OtherEntryPoint;
import app.di.fragment.FragmentComponentEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The implements list mixes imported simple names with fully qualified ones.
 * logingoogle.GemUnlockCommand and discover.GemUnlockCommand share a simple name, so at most one
 * could be imported, and both are written out in full. The same holds for any other type not
 * imported above. If two listed interfaces ever declare a method with the same signature but
 * incompatible return types, this class stops compiling. Keep that in mind when adding or changing
 * an entry point that is listed here.
 */
public abstract class FragmentComponentBase implements DailyTaskEntryPoint, LoginGoogleEntryPoint, SettingsEntryPoint, RemoveAdsEntryPoint, SubscriptionUiEntryPoint, SubscriptionFragmentEntryPoint, SubscriptionEntryPoint, TopUpEntryPoint, SolleTixEntryPoint, ValvaLioFragmentEntryPoint, GiftEntryPoint, LanguageEntryPoint, RalveRioEntryPoint, LoginEntryPoint, MediaCharacterDialogEntryPoint, MemoryDialogEntryPoint, StorageEntryPoint, ScenarioEntryPoint, ChatEventsEntryPoint, CreateCharacterFragmentEntryPoint, LoginGoogleFragmentEntryPoint, DiscoverFragmentEntryPoint, DiscoverEntryPoint, ForYouEntryPoint, MediaEntryPoint, ImageViewEntryPoint, LanguageUiEntryPoint, MyCharacterEntryPoint, ReportFragmentEntryPoint, ResumeEntryPoint, SearchChildFragmentEntryPoint, SessionEntryPoint, DeleteAccountDialogComponent, LogoutDialogComponent, RateDialogComponent, RewardEntryPoint, VideoViewEntryPoint, ErrorGenVideoDialogComponent, LanguageFragmentEntryPoint, AdsSetupEntryPoint, StepEntryPoint, NativeAdEntryPoint, OnboardNativeFullFragmentEntryPoint, OtherFragmentEntryPoint, OnboardFragmentEntryPoint, Onboard2EntryPoint, Onboard2OtherEntryPoint, FragmentComponentEntryPoint, giftinjection.ChooseGiftChatDialog_GeneratedInjector, levelchatinjection.RalveRioBottomSheet_GeneratedInjector, foryou.ForYouEmptyDialogInjector, app.login.LoginChatDialogComponent, previewimage.PreviewImageDialogComponent, subscription.SubscriptionAndTopUpDialogEntryPoint, app.ui.fragments.SaleOffFragmentEntryPoint, app.createcharacter.CreateCharacterFragmentInjector, logingoogle.GemUnlockCommand, discover.GemUnlockCommand, scenario.ConfigContinuation, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
}
