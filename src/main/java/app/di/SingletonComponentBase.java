/*
 * Abstract, memberless base for the app-wide Hilt singleton component. It gathers the app's
 * notification entry point, the entry points nested in NotificationDailyWork and
 * NotificationUserExitWork, SingletonEntryPoint, and Hilt's builder entry points for
 * activity-retained and service components.
 */
package app.di;

import com.ralvitec.virtualcharacter.app.notification.worker.NotificationDailyWork;
import com.ralvitec.virtualcharacter.app.notification.worker.NotificationUserExitWork;

import app.notification.NotificationEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class SingletonComponentBase implements NotificationEntryPoint, NotificationDailyWork.DailyWorkEntryPoint, NotificationUserExitWork.UserExitWorkEntryPoint, SingletonEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
}
