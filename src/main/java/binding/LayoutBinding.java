package binding;

/** androidx.viewbinding.ViewBinding under the name the dialogs' Hilt bases bound their binding by. */
public interface LayoutBinding extends androidx.viewbinding.ViewBinding {
}
