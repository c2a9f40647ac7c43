package aidl;

/** The binder interface that Play services' proxy (ServiceProxy) and stub (Stub) share; it declares nothing of its own. */
public interface ServiceInterface {
}
