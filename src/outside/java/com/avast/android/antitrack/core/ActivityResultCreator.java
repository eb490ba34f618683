/*
 * Rebuilds an ActivityResult from a parcel made of tagged fields. The fields are a result code, an
 * error value and an optional Intent, and they are read in whatever order they appear. Fields with
 * other ids are skipped, so unknown data does not stop parsing.
 */
package com.avast.android.antitrack.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // The returned value marks the end of this object's data and bounds the read loop.
        int end = ParcelReader.validateObjectHeader(in);
        int code = 0;
        int err = 0;
        Intent intent = null;
        // A field that never appears keeps its default of 0, 0 or null. If a field id repeats, its
        // last value wins.
        while (in.dataPosition() < end) {
            int cur = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(cur)) {
                case 1:
                    code = ParcelReader.readInt(in, cur);
                    break;
                case 2:
                    err = ParcelReader.readInt(in, cur);
                    break;
                case 3:
                    intent = ParcelReader.createParcelable(in, cur, Intent.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(in, cur);
                    break;
            }
        }
        // Checks that the reads stopped at the recorded end before the object is built.
        ParcelReader.ensureAtEnd(in, end);
        return new ActivityResult(code, err, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActivityResult[size];
    }
}
