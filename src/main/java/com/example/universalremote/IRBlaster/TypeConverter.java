/*
 * Builds new Device, IRFunction and IRAction objects from existing ones by passing their fields to
 * the constructors. For devices, the KeyFunctions list is also rebuilt element by element, while
 * Functions and Tag are passed as the same references.
 */
package com.example.universalremote.IRBlaster;

import com.example.universalremote.uei.control.Device;
import com.example.universalremote.uei.control.IRAction;
import com.example.universalremote.uei.control.IRFunction;

import java.util.ArrayList;
import java.util.List;

class TypeConverter {
    public static Device convertDeviceFromInternal(Device device) {
        if (device == null)
            return null;

        return new Device(
                device.Name,
                device.Brand,
                device.Model,
                device.DeviceTypeName,
                device.Id,
                device.Functions,
                device.Tag,
                convertIrFunctionListFromInternal(device.KeyFunctions));
    }

    /**
     * A null or empty array gives null, not an empty array. Null entries stay null, so an array of
     * three devices becomes a new three-slot array.
     */
    public static Device[] convertDeviceArrayFromInternal(Device[] devices) {
        if (devices != null && devices.length > 0) {
            Device[] dd = new Device[devices.length];

            for (int i = 0; i < devices.length; i++) {
                dd[i] = convertDeviceFromInternal(devices[i]);
            }

            return dd;
        } else {
            return null;
        }
    }

    public static IRFunction convertIrFunctionFromInternal(IRFunction irfunction) {
        if (irfunction != null)
            return new IRFunction(irfunction.Name, irfunction.Id, irfunction.IsLearned, irfunction.LearnedCode);

        return null;
    }

    /**
     * As with arrays, an empty list returns null. Each null element becomes a null entry in the
     * new ArrayList.
     */
    public static List<IRFunction> convertIrFunctionListFromInternal(List<IRFunction> irfunctions) {
        if (irfunctions != null && irfunctions.size() > 0) {
            List<IRFunction> irf = new ArrayList<>(irfunctions.size());

            for (IRFunction item : irfunctions) {
                irf.add(convertIrFunctionFromInternal(item));
            }

            return irf;
        } else {
            return null;
        }
    }

    /**
     * Copies DeviceId, Function and Duration into a new action; a null action gives null.
     */
    public static IRAction convertIrActionToInternal(IRAction action) {
        if (action != null)
            return new IRAction(action.DeviceId, action.Function, action.Duration);

        return null;
    }
}
