package app.di;

/**
 * R8's outlined scoped provider of the component under the name its calls use:
 * DoubleCheck.provider(new SwitchingProvider(component, id)), the form lazyProvider26 and 30 keep.
 */
public final class oc0 {
    private oc0() {
    }

    public static <T> dagger.internal.Provider<T> s(ApplicationComponentImpl component, int id) {
        return mh.a_2.a(new SwitchingProvider<T>(component, id));
    }
}
