package viewbinding;

/** androidx.viewbinding.ViewBinding under the name the decompiled files use (a binding of j3.a_2). */
public interface ViewBinding extends j3.a_2 {
}
