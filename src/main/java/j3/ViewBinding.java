package j3;

/** androidx.viewbinding.ViewBinding under the name the decompiled files use (a binding of j3.a_2). */
public interface ViewBinding extends a_2 {
}
