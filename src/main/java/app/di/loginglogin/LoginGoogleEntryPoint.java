/*
 * Marker entry point with no methods, installed in the Hilt fragment component and linked to
 * LoginGoogleDialog as its originating class.
 */
package app.di.loginglogin;

import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = LoginGoogleDialog.class)
public interface LoginGoogleEntryPoint {
}
