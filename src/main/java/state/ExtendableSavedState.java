package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import l.StateCollector;

import r.HourLabelFormatter;

import u0.ProfitAction;

/**
 * The Parcel layout is fixed: superclass state, then the entry count, then the keys, then the
 * bundles.
 */
public final class ExtendableSavedState extends ProfitAction {
  /** Internal states of the various behaviors attached to different components. */
  public final HourLabelFormatter<String, Bundle> states;
  public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new StateCollector(14);

  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    states = new HourLabelFormatter<>();
  }

  /**
   * Reads must follow the same order as writeToParcel, or later fields are read from the wrong
   * bytes.
   */
  public ExtendableSavedState(Parcel in, ClassLoader loader) {
    super(in, loader);
    // The count comes first because both arrays must be allocated at that length before they are
    // filled.
    int size = in.readInt();
    String[] keys = new String[size];
    in.readStringArray(keys);
    Bundle[] states = new Bundle[size];
    in.readTypedArray(states, Bundle.CREATOR);
    this.states = new HourLabelFormatter<>(size);
    for (int i = 0; i < size; i++) {
      this.states.put(keys[i], states[i]);
    }
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    int size = states.size();
    // An empty map writes a zero count and two empty arrays.
    out.writeInt(size);
    String[] keys = new String[size];
    Bundle[] values = new Bundle[size];
    for (int i = 0; i < size; i++) {
      keys[i] = states.h(i);
      values[i] = states.l(i);
    }
    // Keys and bundles are parallel arrays, paired by index.
    out.writeStringArray(keys);
    out.writeTypedArray(values, 0);
  }

  @Override
  public String toString() {
    return "ExtendableSavedState{"
           + Integer.toHexString(System.identityHashCode(this))
           + " states="
           + states
           + "}";
  }
}
