package iap;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/* Hilt entry point of IapActivity: the activity component that ActivityInjector injects it from. */
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface IapActivityEntryPoint {}
