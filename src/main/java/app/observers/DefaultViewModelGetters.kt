package app.observers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

/* An owner's default factory and creation extras in the getter form the search screen's providers call. */
fun HasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory() = defaultViewModelProviderFactory

fun HasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras(): CreationExtras = defaultViewModelCreationExtras
