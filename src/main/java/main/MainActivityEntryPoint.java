package main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/* Hilt entry point of MainActivity: the activity component that ActivityInjector injects it from. */
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface MainActivityEntryPoint {}
