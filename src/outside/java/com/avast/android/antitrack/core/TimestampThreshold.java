/*
 * A time threshold that accepts any time at or after a fixed timestamp. It is parcelled as that
 * single long, and equality and hashing both depend on it alone.
 */
package com.avast.android.antitrack.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class TimestampThreshold implements TimeConstraints.TimeThreshold {
  /**
   * Reads exactly the one long that writeToParcel writes, so the two must stay in step.
   */
  public static final Parcelable.Creator<TimestampThreshold> CREATOR =
      new Parcelable.Creator<TimestampThreshold>() {
        @Override
        public TimestampThreshold createFromParcel(Parcel parcel) {
          return new TimestampThreshold(parcel.readLong());
        }
        
        @Override
        public TimestampThreshold[] newArray(int size) {
          return new TimestampThreshold[size];
        }
      };

  public TimestampThreshold(long timestamp) {
    this.timestamp = timestamp;
  }
  
  public static TimestampThreshold create(long timestamp) {
    return new TimestampThreshold(timestamp);
  }
  
  @Override
  public boolean isValid(long time) {
    // Inclusive: with timestamp 1000, isValid(1000) is true and isValid(999) is false.
    return time >= timestamp;
  }
  
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof TimestampThreshold)) {
      return false;
    }
    TimestampThreshold other = (TimestampThreshold) object;
    return timestamp == other.timestamp;
  }

  @Override
  public int hashCode() {
    // Hashes only the timestamp, matching equals.
    return Arrays.hashCode(new Object[]{Long.valueOf(timestamp)});
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeLong(timestamp);
  }

  @Override
  public int describeContents() {
    return 0;
  }
  
  public final long timestamp;
}
