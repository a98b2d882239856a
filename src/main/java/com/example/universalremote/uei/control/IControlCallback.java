package com.example.universalremote.uei.control;

import android.os.IInterface;

/**
 * Callback registered with the control service; it is passed to the service as its binder.
 */
public interface IControlCallback extends IInterface {
}
