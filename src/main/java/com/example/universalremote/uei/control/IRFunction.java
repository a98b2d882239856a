/*
 * Carries one key function's four fields across the binder; writeToParcel and CREATOR must keep
 * the same order: name, id, learned flag, learned code.
 */
package com.example.universalremote.uei.control;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key function of a device, and the code learned for it if any; passed across the binder
 * inside a Device.
 */
public class IRFunction implements Parcelable {
    public String Name;
    public int Id;
    public boolean IsLearned;
    public String LearnedCode;

    public IRFunction(String name, int id, boolean isLearned, String learnedCode) {
        this.Name = name;
        this.Id = id;
        this.IsLearned = isLearned;
        this.LearnedCode = learnedCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(Name);
        out.writeInt(Id);
        // The flag goes as the int 1 or 0, and createFromParcel reads any nonzero int back as
        // true.
        out.writeInt(IsLearned ? 1 : 0);
        out.writeString(LearnedCode);
    }

    public static final Creator<IRFunction> CREATOR = new Creator<IRFunction>() {
        @Override
        public IRFunction createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads run in write order.
            return new IRFunction(in.readString(), in.readInt(), in.readInt() != 0, in.readString());
        }

        @Override
        public IRFunction[] newArray(int size) {
            return new IRFunction[size];
        }
    };
}
