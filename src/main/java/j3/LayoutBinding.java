package j3;

/** androidx.viewbinding.ViewBinding under the name the decompiled files use. */
public interface LayoutBinding extends androidx.viewbinding.ViewBinding {
}
