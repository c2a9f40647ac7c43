package views;

/** androidx.viewbinding.ViewBinding under the name the decompiled files use. */
public interface ViewRootBinding extends androidx.viewbinding.ViewBinding {
}
