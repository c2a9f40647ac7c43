package j3;

/** androidx.viewbinding.ViewBinding under the name the decompiled files use. */
public interface a_2 extends androidx.viewbinding.ViewBinding {
}
