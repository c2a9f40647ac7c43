/*
 * Declares the activity-level Hilt component type as an abstract class with no members. It only
 * gathers the interfaces that component must satisfy: the app's IapActivityEntryPoint,
 * MainActivityEntryPoint and SplashActivityEntryPoint, plus Hilt's view-model-factory,
 * fragment-builder and view-builder entry points. Any concrete subclass must implement every
 * abstract method of all of them.
 */
package app.di;

import iap.IapActivityEntryPoint;
import main.MainActivityEntryPoint;
import app.coroutines.SplashActivityEntryPoint;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements IapActivityEntryPoint, MainActivityEntryPoint, SplashActivityEntryPoint, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
