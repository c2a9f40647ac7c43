/*
 * Base application class that owns the app-wide Hilt component and, on the first onCreate,
 * installs a worker factory before the base class's own startup runs. The component manager
 * creates ApplicationComponentImpl from five modules when first asked and returns that same
 * instance afterwards. onCreate asks for it, takes the image-check and video-check worker
 * providers from it, and files them under their worker class names. It then stores a
 * WorkerFactoryImpl built from that map on this instance.
 */
package app.di;

import com.ralvitec.virtualcharacter.app.presentation.MainApplication;
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication;
import com.google.common.collect.a4_2;
import com.google.common.collect.u_2;

import app.modules.BindingModule;
import app.modules.ConfigModule;
import app.network.NetworkModule;
import app.work.WorkerFactoryImpl;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltApplicationBase extends BaseOpenApplication implements GeneratedComponentManagerHolder {
    /**
     * Guards onCreate so the worker-factory setup runs at most once per instance, even if onCreate
     * is entered again.
     */
    public boolean initialized = false;
    /**
     * The lambda runs only when the component is first requested. The ApplicationContextModule
     * therefore captures this application, and BindingModule is supplied twice with different
     * arguments.
     */
    public final ApplicationComponentManager applicationComponentManager = new ApplicationComponentManager(() -> new ApplicationComponentImpl(
            new BindingModule(1), new ApplicationContextModule(this), new ConfigModule(2), new NetworkModule(), new BindingModule(2)));

    @Override
    public final GeneratedComponentManager componentManager() {
        return applicationComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return applicationComponentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!initialized) {
            initialized = true;

            // Both casts assume the component is ApplicationComponentImpl and this object is a
            // MainApplication; if either does not hold, startup fails with a ClassCastException.
            SingletonEntryPoint singletonEntryPoint = (SingletonEntryPoint)applicationComponentManager.generatedComponent();
            MainApplication mainApplication = (MainApplication)UnsafeCasts.unsafeCast(this);
            ApplicationComponentImpl componentImpl = (ApplicationComponentImpl) singletonEntryPoint;

            dagger.internal.Provider workerProvider0 = componentImpl.imageCheckWorkerProvider;
            dagger.internal.Provider workerProvider1 = componentImpl.videoCheckWorkerProvider;

            u_2.c("com.ralvitec.virtualcharacter.app.presentation.work.ImageCheckWorker", workerProvider0);
            u_2.c("com.ralvitec.virtualcharacter.app.presentation.work.VideoCheckWorker", workerProvider1);

            // The array alternates worker class name and provider, so the count 2 matches its two
            // pairs. The names must match the strings passed to u_2.c just above.
            a4_2 workerFactoriesMap = a4_2
                    .f(2, new Object[]{"com.ralvitec.virtualcharacter.app.presentation.work.ImageCheckWorker", workerProvider0, "com.ralvitec.virtualcharacter.app.presentation.work.VideoCheckWorker", workerProvider1}, null);

            mainApplication.factory = new WorkerFactoryImpl(workerFactoriesMap);

        }
        // Runs only after the factory is stored, so BaseOpenApplication's onCreate and anything it
        // starts already find the factory set on this instance.
        super.onCreate();
    }
}
