package viewbinding;

/** androidx.viewbinding.ViewBinding under the name the decompiled files use. */
public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
