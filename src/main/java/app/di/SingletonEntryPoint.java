/*
 * Empty entry-point interface installed in SingletonComponent for MainApplication.
 * HiltApplicationBase first casts the component to this type.
 */
package app.di;

import com.ralvitec.virtualcharacter.app.presentation.MainApplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = MainApplication.class)
public interface SingletonEntryPoint { }
