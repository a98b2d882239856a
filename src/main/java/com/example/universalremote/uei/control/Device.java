/*
 * Carries one device's fields across the binder: writeToParcel and CREATOR write and read the same
 * eight fields in the same order. A change to one must be made in the other, or every later field
 * comes out shifted.
 */
package com.example.universalremote.uei.control;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A consumer device known to the control service; passed across the binder.
 */
public class Device implements Parcelable {
    public String Name;
    public String Brand;
    public String Model;
    public String DeviceTypeName;
    public int Id;
    public List<String> Functions;
    public String Tag;
    public List<IRFunction> KeyFunctions;

    public Device(String name, String brand, String model, String deviceTypeName, int id,
                  List<String> functions, String tag, List<IRFunction> keyFunctions) {
        this.Name = name;
        this.Brand = brand;
        this.Model = model;
        this.DeviceTypeName = deviceTypeName;
        this.Id = id;
        this.Functions = functions;
        this.Tag = tag;
        this.KeyFunctions = keyFunctions;
    }

    /**
     * The device is shown under the name the settings provider gives it.
     */
    public void fillLocalizedName(Context context, String localizedName) {
        // context is not used; the given name simply replaces whatever the service sent.
        this.Name = localizedName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(Name);
        out.writeString(Brand);
        out.writeString(Model);
        out.writeString(DeviceTypeName);
        out.writeInt(Id);
        // Both lists are read back as new ArrayLists, and a null list is written as null and read
        // back as null.
        out.writeStringList(Functions);
        out.writeString(Tag);
        out.writeTypedList(KeyFunctions);
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads run in the order
            // writeToParcel wrote the fields.
            return new Device(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readInt(), in.createStringArrayList(), in.readString(),
                    in.createTypedArrayList(IRFunction.CREATOR));
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
