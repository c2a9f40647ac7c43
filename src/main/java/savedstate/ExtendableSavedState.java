/*
 * Saved-state parcelable carrying a map of string keys to bundles on top of a parent view state.
 * writeToParcel writes the map as its size followed by a key array and a bundle array in matching
 * order, and the parcel constructor reads them back in that same order and zips them into a new
 * map.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.k0_2;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
  public final SimpleArrayMap states;

  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    // A fresh state starts with an empty map for callers to fill.
    this.states = new SimpleArrayMap(0);
  }

  public ExtendableSavedState(Parcel source, ClassLoader classLoader) {
    super(source, classLoader);

    // Read the expanded state maps
    final int size = source.readInt();
    // Both arrays must be sized before reading, since readStringArray and readTypedArray fill an
    // existing array whose length must match what was written.
    final String[] keys = new String[size];
    source.readStringArray(keys);

    final Bundle[] states = new Bundle[size];
    source.readTypedArray(states, Bundle.CREATOR);

    // Create the maps, copying over the values
    this.states = new SimpleArrayMap(size);
    for (int i = 0; i < size; i++) {
      this.states.put(keys[i], states[i]);
    }
  }

  public static final Creator<ExtendableSavedState> CREATOR = new k0_2(4);

  @Override
  public String toString() {
    return "ExtendableSavedState{"
        + Integer.toHexString(System.identityHashCode(this))
        + " states="
        + states
        + "}";
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);

    // Write the map size and prepare to write its contents
    final int mapSize = states.size();
    out.writeInt(mapSize);

    final String[] mapKeys = new String[mapSize];
    final Bundle[] mapValues = new Bundle[mapSize];

    // Copy the map's data into parallel arrays
    for (int i = 0; i < mapSize; i++) {
      mapKeys[i] = (String) states.keyAt(i);
      mapValues[i] = (Bundle) states.valueAt(i);
    }

    out.writeStringArray(mapKeys);
    out.writeTypedArray(mapValues, 0);
  }
}
