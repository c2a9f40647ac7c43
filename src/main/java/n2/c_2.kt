package n2

/** Privacy Sandbox's MeasurementManagerFutures (the Java-facing measurement API) under the name the decompiled files use. */
typealias c_2 = androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures
