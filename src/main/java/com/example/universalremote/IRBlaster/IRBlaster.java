package com.example.universalremote.IRBlaster;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.example.universalremote.qremote.settings.provider.QRemoteSettingsContract;
import com.example.universalremote.uei.control.Device;
import com.example.universalremote.uei.control.IControl;
import com.example.universalremote.uei.control.IControlCallback;
import com.example.universalremote.uei.control.ILearnIRStatusCallback;
import com.example.universalremote.uei.control.IRAction;
import com.example.universalremote.uei.control.ISetup;
import com.example.universalremote.uei.control.ISetupReadyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The <b>IRBlaster</b> class provides API for interaction with UEI IR
 * transmitter. User can send IR patterns by providing IR data etc.
 * 
 * For more details see the comments of particular methods
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
public class IRBlaster {
	private final int DEFAULT_IR_DURATION = 300;

	private final int MAX_DEVICES_TO_STORE = 24;

	/**
	 * The context in which this IR blaster was created.
	 */
	protected Context mContext;

	/**
	 * Log all messages in this class.
	 */
	protected static boolean sLog = true;

	/**
	 * Callback for notification when IR blaster is ready.
	 */
	protected IRBlasterCallback mIRBlasterCallback;

	/**
	 * Result code of the last operation.
	 */
	protected int mLastResult = ResultCode.ERROR;

	/**
	 * Package of the UEI control service which is bound to.
	 */
	private static String UEICONTROLPACKAGE_CURRENT;

	/**
	 * the additional functionality initializer.
	 */
	protected MoreFuncsInitializer mMoreFuncsInitializer = null;
	
	private SparseArray<String> mRoomsMap = null;
	
	/**
	 * Setup interface.
	 */
	protected ISetup mISetup;
	
	/**
	 * session Id for setup service, long.
	 */
	protected long mSessionId;
	
	/**
	 * amount of session validation retries.
	 */
	private int mRetries;
	
	/**
	 * Devices obtained by the last {@link #getDevices()} call.
	 */
	private Device[] mDevices;	

	/**
	 * session valid flag.
	 */
	private  boolean mHasValidSession;
	

	/**
	 * Creates the IR blaster, binds the UEI control and setup services and
	 * registers the receiver for added devices.
	 */
	protected IRBlaster(Context context, IRBlasterCallback callback) {
		if (sLog) {
			Log.d("IRBlaster", "IRBlaster(context, callback)");
		}
		mContext = context;
		mMoreFuncsInitializer = new MoreFuncsInitializer();
		prepareInternals(callback);
	}
	
	/**
	 * Reads the message from another installed package's resources by name. If the package,
	 * identifier or string is missing, the result is only logged and no toast is shown.
	 */
	private void showIrPolicyToast() {
		Resources quickSettingResources = null;

		try {
			quickSettingResources = mContext.getPackageManager()
					.getResourcesForApplication("com.lge.qremote");
		} catch (PackageManager.NameNotFoundException e) {
			if (sLog) {
				Log.w("IRBlaster", "com.lge.qremote" +
						" package can not be found, string resources "
						+ "won't be extracted.");
			}
		}

		if (quickSettingResources != null) {
			int toastId = quickSettingResources.getIdentifier(
					"ir_3rdapp_mdm_policy", "string", "com.lge.qremote");
			if (toastId != 0) {
				try {
					String toastMessage = quickSettingResources
							.getString(toastId);
					if (toastMessage != null) {
						if (sLog) {
							Log.i("IRBlaster", "The resource is obtained : " + toastMessage);
						}
						Toast.makeText(mContext, toastMessage, Toast.LENGTH_SHORT).show();
					} else {
						if (sLog) {
							Log.w("IRBlaster", "The resource string for IR policy is not found.");
						}
					}
				}
				catch (Resources.NotFoundException e) {
					if (sLog) {
						Log.i("IRBlaster", "This resource ID for IR policy is not found : " + toastId);
					}
				}
			} else {
				if (sLog) {
					Log.i("IRBlaster", "The resource with ir_3rdapp_mdm_policy name is not found.");
				}
			}
		}
	}

	class LearnIrStatusCallback extends ILearnIRStatusCallback.Stub {

		@Override
		public void learnIRReady(int instruction) throws RemoteException {
		}

		@Override
		public void learnIRCompleted(int instruction) throws RemoteException {
			if (sLog) {
				Log.d("IRBlaster", "learnIRCompleted  ReadyCallback...");
			}
			// Throws NullPointerException if a callback arrives after close() has cleared
			// mIRBlasterCallback.
			mIRBlasterCallback.learnIRCompleted(instruction);
		}
	}
	
	@Deprecated
	public IRBlaster() {
		Log.d("IRBlaster", "IRBlaster()");			
	}
	
	public void prepareInternals(IRBlasterCallback callback) {
		registerIRBlasterReadyCallback(callback);
		bindServices(mContext);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lge.qremote.action.DeviceAdded");
		// Paired with unregisterReceiver() in close(). Calling close() twice would unregister an
		// already removed receiver.
		mContext.registerReceiver(mDeviceAddedReceiver, intentFilter);
	}
	
	public static IRBlaster getIRBlaster(Context pContext, IRBlasterCallback pCallback) {
		if (IRBlaster.isSdkSupported(pContext)) {
				return new IRBlaster(pContext, pCallback);
		}

		return null;
	}
	
	/**
	 * get the devices which are known both to the control service and to the
	 * settings provider (flexible devices are left out).
	 * 
	 * @return array of the devices, or null if there are none or the control
	 *         service is not available.
	 */
	public Device[] getDevices() {
		Device[] devices = null;
		if (hasValidControl()) {
			
			ContentResolver cr = mContext.getContentResolver();
			Cursor cursor = cr.query(QRemoteSettingsContract.DevicesColumns.CONTENT_URI_NO_ROOM, new String[] {
					"device_id",  "device_name", "room_key"}, 
					"device_type_name <> 'Flexible'", null, null);
					
			// Devices are returned only when the settings provider lists at least one non-Flexible
			// device. The provider's rows are used as a filter on the control service's list.
			if (cursor != null && cursor.getCount() > 0) {
				try {
					SparseArray<String> dev_id_map = new SparseArray<String>(cursor.getCount());
					while (cursor.moveToNext()) {
						dev_id_map.put(
							cursor.getInt(cursor.getColumnIndex("device_id")), 
							cursor.getString(cursor.getColumnIndex("device_name"))
							);
					}
					if (sLog) {
						Log.d("IRBlaster", "getDevices of control.");					
					}
					com.example.universalremote.uei.control.Device[] internalDevices = mIControl.getDevices();
					mLastResult = getLastResultCodeControl();
					
					if (internalDevices != null
							&& internalDevices.length > 0) {
						Device[] convertedDevices = TypeConverter
								.convertDeviceArrayFromInternal(internalDevices);

						List<Device> filteredDevs = new ArrayList<Device>();
						for (Device dev: convertedDevices) {
							// A device is kept only if its ID also appears in the provider rows.
							// Its display name comes from the device_name column of that row.
							if (dev != null && dev_id_map.indexOfKey(dev.Id) >= 0) {
								dev.fillLocalizedName(mContext, dev_id_map.get(dev.Id));
								filteredDevs.add(dev);
							}
						}
						if (sLog) {
							Log.d("IRBlaster", "Obtained devices count [" + filteredDevs.size() + "].");
						}
						mDevices = new Device[filteredDevs.size()];
						mDevices = filteredDevs.toArray(mDevices);
						devices = mDevices;
						
					} 
				} catch (RemoteException re) {
					re.printStackTrace();
				} catch (Throwable t) {
					// any other failure is swallowed, the result stays as it was
				} finally {
					// The cursor is always closed, including when an exception is swallowed.
					cursor.close();
				}
			} else {
				if (sLog) {
					Log.d("IRBlaster", "There are no items in the tblDevices.");
				}
				if (cursor != null) {
					cursor.close();
				}
			}
		} else {
			if (sLog)
				Log.w("IRBlaster",
						"getDevices failed, invalid control environment settings.");
		}

		return devices;
	}

	/**
	 * send raw IR pattern to remote consumer device.
	 * 
	 * @param frequency
	 *            carrier frequency of the pattern.
	 * @param irPattern
	 *            the pattern to be sent.
	 * 
	 * @return result code of the sending, examine it using
	 *         {@link ResultCode} class.
	 */
	public int sendIRPattern(int frequency, int[] irPattern) {

		// As in sendIR(), 1 is the result kept when the control service is not connected.
		mLastResult = ResultCode.ERROR;
		try {
			if (hasValidControl()) {
				mLastResult = ResultCodeConverter.matchToExternalResultCode(mIControl
						.sendIRPattern(frequency, irPattern));
			}

			// A converted result of 18 shows the policy toast. The same check is made in sendIR().
			if (mLastResult == ResultCode.IR_BLOCKED_BY_POLICY) {
				showIrPolicyToast();
			}

			Log.d("IRBlaster", "Send IR Pattern: " + mLastResult + " - "
					+ ResultCode.getString(mLastResult));
		} catch (RemoteException e) {
			mLastResult = ResultCode.ERROR;
			e.printStackTrace();
		}

		return mLastResult;
	}

	/**
	 * sends IR signal to remote consumer device.
	 * 
	 * @param action
	 *            action to be sent to the remote consumer device. See
	 *            documentation of {@link IRAction} interface for details.
	 * 
	 * @return result code of the sending, examine it using
	 *         {@link ResultCode} class.
	 */
	public int sendIR(IRAction action) {
		// 1 is the result kept when the control service is not connected.
		mLastResult = ResultCode.ERROR;
		try {
			if (hasValidControl()) {
				mLastResult = mIControl
						.sendIR(TypeConverter.convertIrActionToInternal(action));

				mLastResult = ResultCodeConverter.matchToExternalResultCode(mLastResult);

				if (mLastResult == ResultCode.IR_BLOCKED_BY_POLICY) {
					showIrPolicyToast();
				}
			}

			if (sLog) {
				Log.d("IRBlaster",
						"IR sent, result: " + getResultCodeString(mLastResult));
			}
		} catch (RemoteException re) {
			re.printStackTrace();
			Log.e("IRBlaster", "Send IR failed: " + re.getMessage());
		}
		
		return mLastResult;
	}
	
	/**
	 * stops the sending of IR signal started earlier.
	 * 
	 * @return result code of the operation, refer to {@link ResultCode} for
	 *         more details.
	 */
	public int stopIR() {
		mLastResult = ResultCode.ERROR;
		try {
			if (hasValidControl()) {
				mLastResult = mIControl.stopIR();

				mLastResult = ResultCodeConverter.matchToExternalResultCode(mLastResult);
			}

			if (sLog) {
				Log.d("IRBlaster",
						"IR stopped, result: " + getResultCodeString(mLastResult));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.e("IRBlaster", "Stop IR failed: " + e.getMessage());
		}
		
		return mLastResult;
	}
	
	ILearnIRStatusCallback mILearnIRStatusCallback = new LearnIrStatusCallback();
	
	public void registerLearnIrStatusCallback() throws RemoteException{
		if (hasValidSession()) {
		mISetup.registerLearnIRStatusCallback(mILearnIRStatusCallback);
		}
	}
	
	/**
	 * get string representation of the result code.
	 * 
	 * @param resultCode
	 *            code which explain concrete status of itself.
	 * 
	 * @return string representation of the result code.
	 */
	public String getResultCodeString(int resultCode) {
		return ResultCode.getString(resultCode);
	}
	
	/**
	 * get result code of the last action of the control service.
	 * 
	 * @return the result code converted to {@link ResultCode}, or 1 if the
	 *         control service is not available.
	 */
	public int getLastResultCodeControl() {
		try {
			if (hasValidControl()) {
				return ResultCodeConverter.matchToExternalResultCode(
						mIControl.getLastResultcode());
			} 
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.e("IRBlaster", "getLastResultcode() failed: "
					+ e.getMessage());
		}
		
		return ResultCode.ERROR;	
	}
	
	public int getLastResultCodeSetup() {
		try {
			if (hasValidSession()) {
				return mISetup.getLastResultcode();
			} 
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ResultCode.ERROR;
	}

	/**
	 * unregisters the callbacks, unbinds the services and the device-added
	 * receiver, and drops the context and the callback.
	 */
	public void close() {
		// Callbacks are unregistered while the services are still bound, because unbinding clears
		// the interfaces these calls need.
		try {
			if (mIControl != null) {
				unregisterCallback(mIControlCallback);
			}
			if (mISetup != null) {
				unregisterSetupReadyCallback(mIServicesReadyCallback);
				unregisterLearnIRStatusCallback();
			}
			if (sLog) {
				Log.d("IRBlaster", "close()");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		unbindServices();	
		unbindProServices();
		
		if (mContext != null) {
			mContext.unregisterReceiver(mDeviceAddedReceiver);
		}
		
		// The context is cleared last, because the unbind calls above use it.
		mContext = null;
		mIRBlasterCallback = null;
	}
	
	
	public void unregisterCallback(IControlCallback pCallback) throws RemoteException {
		if (hasValidControl()) {
			mIControl.unregisterCallback(pCallback);
		}
	}
	
	public void unregisterSetupReadyCallback(ISetupReadyCallback pCallback) throws RemoteException {
		if (hasValidSession()) { 
			mISetup.unregisterSetupReadyCallback(pCallback);
		}
	}
	
	public void unregisterLearnIRStatusCallback() throws RemoteException {
		if (hasValidSession()) {
			mISetup.unregisterLearnIRStatusCallback(mILearnIRStatusCallback);
		}
	}
	
	/**
	 * check that <code>com.lge.qremote</code> is installed and enabled and
	 * that the UEI control package is present. If <code>com.lge.qremote</code>
	 * is missing or disabled, its download or enabling is requested; if the
	 * control package is missing, a dialog is shown.
	 * 
	 * @param context
	 *            current context.
	 * @return true if the IR blaster API can be used, false otherwise.
	 */
	public static boolean isSdkSupported(Context context) {
		// A missing package triggers a download request, and a disabled one triggers an enable
		// request. In both cases this method returns false, so the caller must check again later.
		if (!isInstalledApp(context, "com.lge.qremote")) {
			Intent i = new Intent("com.lge.appbox.commonservice.update");
	        i.setComponent(new ComponentName("com.lge.appbox.client",
	                "com.lge.appbox.service.AppBoxCommonService"));
	        i.putExtra("packagename", "com.lge.qremote"); 
	        i.putExtra("type", "download");
	        context.startService(i);
			
			return false;
    	} else if (isDisabledApp(context, "com.lge.qremote")){
    		Intent i = new Intent("com.lge.appbox.commonservice.update");
            i.setComponent(new ComponentName("com.lge.appbox.client",
                    "com.lge.appbox.service.AppBoxCommonService"));
            i.putExtra("packagename", "com.lge.qremote"); 
            i.putExtra("type", "enable");
            context.startService(i);
            
    		return false;
    	}
		
		// Stored in a static field, so every instance binds to the package found by the most
		// recent check.
		UEICONTROLPACKAGE_CURRENT = IrBlasterVersion.getPackageName(context);
		
		if (UEICONTROLPACKAGE_CURRENT != null) {
			return true;
		} else {
			String modelName = android.os.Build.MODEL;
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
			alertDlg.setTitle(modelName);
			// This object is created only for its constructor's log line; it is not bound or kept.
			new IRBlaster();
			alertDlg
					.setMessage(Html.fromHtml("<b>QuickSetSDK is not installed</b>"))
					.setCancelable(false)
					.setPositiveButton(Html.fromHtml("<b>OK</b>"),
							new OkClickListener());
			AlertDialog alert = alertDlg.create();
			alert.show();
		}
		
		return false;

	}
	
	private static boolean isInstalledApp(Context context, String uri) {
	    try {
	    	context.getPackageManager().getPackageInfo(uri, 0);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	private static boolean isDisabledApp(Context context, String uri) {
	    try {
	    	return !context.getPackageManager().getApplicationInfo(uri, 0).enabled;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}

	/**
	 * ok button click event handler.
	 * 
	 */
	static class OkClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {}
	}
	
	public void registerIRBlasterReadyCallback(IRBlasterCallback pCallback) {
		this.mIRBlasterCallback = pCallback;
	}
	
	public long getSession() throws RemoteException {
		if (hasValidSession()) {
			return mISetup.getSession();
		}
		return 0;
	}
	
	/**
	 * The callback is an ISetupReadyCallback stub, so the service's setup-ready call reaches
	 * QSSetupIsReady().
	 */
	public ISetupReadyCallback mIServicesReadyCallback = new SetupReadyCallback();

	class SetupReadyCallback extends ISetupReadyCallback.Stub implements ILearnIRStatusCallback {

		@Override
		public void learnIRReady(int instrction) throws RemoteException { }

		@Override
		public void learnIRCompleted(int instruction) throws RemoteException { }

		/**
		 * calls when quick set service are ready to use.
		 * 
		 * @param instruction
		 *            status code reported by the service.
		 */
		public void QSSetupIsReady(int instruction) {
			try {
				if (sLog) {
					Log.d("IRBlaster", "QS SDK Services callback: StatusCode = " + instruction);
				}

				int resultCode = ResultCodeConverter
						.matchToExternalResultCode(instruction);

				if (mIRBlasterCallback != null && resultCode != ResultCode.SUCCESS) {
					mIRBlasterCallback.failure(resultCode);
				}

				// Activation runs even when a nonzero status was just reported to failure().
				// Readiness is then flagged regardless of the activation result.
				boolean ret = activateQuicksetService();
				mLastResult = getLastResultCodeSetup();

				if (sLog) {
					Log.d("IRBlaster", "Activate quicksetservices " + ret + " : "
							+ mLastResult);
				}

				mQSServicesReady = true;
				
				if (sLog) {
					Log.d("IRBlaster", "Unregistering ISetupReadyCallback...");
				}
				
				// The ready callback is removed after the first notification, so later setup-ready
				// events are not delivered.
				mISetup.unregisterSetupReadyCallback(mIServicesReadyCallback);
				
				if (sLog) {
					Log.d("IRBlaster", "HW ready callback unregistered.");
				}
				// Starts a waiter thread that fires IRBlasterReady() once the control service is
				// also connected.
				isInitialized();
				
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	ServiceConnection mControlServiceConnection = new ControlServiceConnection();
	class ControlServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			if (sLog) {
				Log.d("IRBlaster", "IControl Connected");				
			}
			
			mIControl = new IControl(service);
			mIControlConnected = true;
			try {
				mIControl.registerCallback(mIControlCallback);
			} catch (RemoteException re) {
				Log.e("IRBlaster", String.valueOf(re.getMessage()));
				re.printStackTrace();
			}	
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Rebinding is started before mIControl is cleared. The waiter it starts polls until
			// the new connection sets the fields again.
			handleServicesDisconnected();
			if (sLog) {
				Log.d("IRBlaster", "IControl disconnected");				
			}
			
			mIControl = null;
			mIControlConnected = false;
		}

	}
	
	protected BroadcastReceiver mDeviceAddedReceiver = new DeviceAddedReceiver();
	class DeviceAddedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null ) {
				return;
			}
			
			// -1 is the default for a missing extra and is treated as an invalid ID.
			int broadcastedDevice = intent.getIntExtra("openSdkDeviceId", -1);
			if (broadcastedDevice != -1) {
				Log.i("IRBlaster", "Broadcast received, added device ID broad = " + broadcastedDevice);
				if (mIRBlasterCallback != null) {
					mIRBlasterCallback.newDeviceId(broadcastedDevice);
				} else {
					Log.e("IRBlaster", "IRBlasterCallback is not registered.");
				}
			} else {
				Log.e("IRBlaster", "Broadcast received, wrong device ID.");
			}
		}
	}
	
	protected boolean mIControlConnected;
	protected IControl mIControl;
	public boolean mIControlInit = false;
	
	
	IControlCallback mIControlCallback = new ControlCallback();
	
	class ControlCallback implements IControlCallback {

		@Override
		public IBinder asBinder() {
			return null;
		}
		
	}
	
	protected static String getUeiControlPackage() {
		return UEICONTROLPACKAGE_CURRENT;
	}
	
	protected static String getUeiControlServiceName() {
		return "com.uei.control.Service";
	}
	
	/**
	 * Both intents target the same package and service class and differ only in their action.
	 * getUeiControlPackage() is null until isSdkSupported() has succeeded once.
	 */
	public void bindServices(Context context) {
		mIControl = null;
		Intent controlIntent = new Intent("com.uei.control.IControl");
		controlIntent.setClassName(getUeiControlPackage(), getUeiControlServiceName());
		context.bindService(controlIntent, mControlServiceConnection, Context.BIND_AUTO_CREATE);
		
		mISetup = null;
		Intent proIntent = new Intent("com.uei.control.ISetup");
		proIntent.setClassName(getUeiControlPackage(), getUeiControlServiceName());
		context.bindService(proIntent, mSetupServiceConnection, Context.BIND_AUTO_CREATE);
		
		if (sLog) {
			Log.d("IRBlaster", "IRBlaster bindServices() ");
		}
	}
	
	private ServiceConnection mSetupServiceConnection = new SetupServiceConnection();
	
	class SetupServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if (sLog) { 
				Log.d("IRBlaster", "Connect setup service...");
			}
			try {
				mISetup = new ISetup(service);
				mISetupConnected = true;
				// The session is requested as soon as the binder arrives. getSession() returns 0
				// if hasValidSession() fails at this point.
				mSessionId = getSession();
				mLastResult = getLastResultCodeSetup();
				
				if (sLog) {
					Log.i("IRBlaster", "Setup service session ID obtained [" + mSessionId + "].");
				}
				
				// Registered after the session is stored, so QSSetupIsReady() can rely on
				// mSessionId being set.
				mISetup.registerSetupReadyCallback(mIServicesReadyCallback);
				if (sLog) {
					Log.d("IRBlaster", "HW ready callback registered.");					
				}
			} catch (Exception ex) { 
				if (sLog) {
					Log.d("IRBlaster", ex.toString());
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (sLog) {
				Log.d("IRBlaster", "ISetup disconnected.");
			}
			
			mISetupConnected = false;
			mQSServicesReady = false;
			
			mISetup = null;
		}
		
		
	}
	public boolean mISetupConnected;

	public void unbindServices() {
		if (sLog) {
			Log.d("IRBlaster", "IRBlaster unbind control services...");
		}

		mContext.unbindService(mControlServiceConnection);
		mIControlConnected = false;
		mIControl = null;
	}
	
	public void unbindProServices() {
		if (sLog) {
			Log.d("IRBlaster", "IRBlaster unbind setup services...");
		}

		mContext.unbindService(mSetupServiceConnection);
		mISetupConnected = false;
		mISetup = null;
	}
	
	public  void handleServicesDisconnected() {
		bindServices(mContext);
		isInitialized();
	}
	
	public void isInitialized() {
		new ReadinessWaiter().start();
	}

	/**
	 * Waits up to 10 seconds for both services to be connected and ready, then
	 * notifies the callback.
	 */
	class ReadinessWaiter extends Thread {

		@Override
		public void run() {
			long startTime = System.currentTimeMillis();
			boolean appInstalled = false;
			try {
				// The package is checked again here because the control service may have been
				// removed since isSdkSupported() ran.
				mContext.getPackageManager().getPackageInfo(getUeiControlPackage(), PackageManager.GET_ACTIVITIES);
				appInstalled = true;
			} catch (PackageManager.NameNotFoundException e) {
			}

			if (appInstalled) {
				try {
					// May throw RemoteException through hasValidSession(). The catch below then
					// ends the waiter before the polling loop starts.
					registerLearnIrStatusCallback();

					while (System.currentTimeMillis() - startTime < 10000L) {
						if (sLog) {
							Log.d("IRBlaster", "Setup service ready [" + mQSServicesReady
									+ "] and connected [" + mISetupConnected + "].");
							Log.d("IRBlaster", "Control service connected [" + mIControlConnected
									+ "] and initialized [" + mIControlInit + "].");
						}

						// stopIR() is called as a probe: a result of 0 shows the control service
						// accepts calls. Once set, mIControlInit is never cleared.
						if (stopIR() == ResultCode.SUCCESS) {
							mIControlInit = true;
						}

						// All four flags must be true before IRBlasterReady() fires. If they are
						// not all set within ten seconds, the thread ends without notifying the
						// callback.
						if (!mISetupConnected || !mIControlConnected
								|| !mQSServicesReady || !mIControlInit) {
							Thread.sleep(50L);
						} else {
							mIRBlasterCallback.IRBlasterReady();
							return;
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (sLog) {
				Log.e("IRBlaster", "No IR blaster SDK found.");
			}
		}
	}
	
	public boolean mQSServicesReady;
	
	/**
	 * activate quicksetservice of the library.
	 * 
	 * @return true if service started successfully.
	 */
	public boolean activateQuicksetService() {
		try {
			if(hasValidSession()) {
				return mISetup.activateQuicksetService(mMoreFuncsInitializer.getMoreFuncsToken());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}
	
	/**
	 * check the setup session and renew, activate or retry it where possible.
	 * 
	 * @return true if session is valid.
	 * 
	 * @throws RemoteException
	 *             if the session can not be made valid.
	 */
	public boolean hasValidSession() throws RemoteException {

		// Reset on every call, so a thrown exception or an early return leaves the flag false
		// rather than holding a result from an earlier check.
		mHasValidSession = false;
		if (sLog) {
			Log.d("IRBlaster", "has ValidSession() start");
		}
		
		if (mMoreFuncsInitializer == null) {
			mMoreFuncsInitializer = new MoreFuncsInitializer();
		}
		
		// Without a token from the initializer no setup call is attempted; the method returns
		// false and does not contact the setup service.
		if (mMoreFuncsInitializer == null || mMoreFuncsInitializer.getMoreFuncsToken() == null) {
			if (sLog) {
				Log.w("IRBlaster", "Additional functionalities are not initialized to support setup operations.");
			}
			
			return mHasValidSession;
		}
	
		if (mISetup != null) {
			// Each nonzero status is handled differently: 6 fetches a new session ID, -1
			// reactivates the service, 9 waits and retries, and any other value throws.
			int status = mISetup.validateSession(mSessionId);
			if (status != 0) {
				if (sLog) {
					Log.e("IRBlaster", "Invalid session result: " + status);
				}
				switch (status) {
					case 6:
						if (sLog) {
							Log.i("IRBlaster", "Renew setup session.");
						}
						mSessionId = mISetup.getSession();
						// A session ID of 0 is the same value getSession() returns when no session
						// can be obtained, so it is treated as failure here.
						if (mSessionId == 0) {
							throw new RemoteException("IRBlaster not ready");
						}
						mHasValidSession = true;
						break;
					case -1:
						// The token was checked above; activateQuicksetService() would validate again and
						// come back here while the service answers -1.
						boolean activated = mISetup.activateQuicksetService(mMoreFuncsInitializer.getMoreFuncsToken());
						if (!activated) {
							if (sLog) {
								Log.e("IRBlaster", "Failed to activate blaster. ");
							}
							throw new RemoteException("IRBlaster not ready");
						}
						if (sLog) {
							Log.d("IRBlaster", "Blaster activated.");
						}
						mHasValidSession = true;
						break;
					case 9:
						// At most three retries, one second apart, through a recursive call. The
						// counter is reset when the retries run out or the session is valid.
						if (mRetries < 3) {
							try {
								// This blocks the calling thread. When called from
								// ReadinessWaiter, the sleep counts against its ten-second limit.
								Thread.sleep(1000);
							} catch (InterruptedException ie) {
								ie.printStackTrace();
							}
							mRetries++;
							return hasValidSession();
						} else {
							mRetries = 0;
							throw new RemoteException("IRBlaster not ready");
						}
					default:
						throw new RemoteException("IRBlaster not ready");
				}
			} else {
				mRetries = 0;
				mHasValidSession = true;				
			}
		} else {
			// A null setup interface triggers a rebind. No waiter is started here: the waiter itself
			// checks the session, and would start another one for as long as the interface is null.
			bindServices(mContext);
			return false;
		}

		return mHasValidSession;
	}
	
	/**
	 * Both the interface and the connected flag must be set. They are cleared together when the
	 * service disconnects or is unbound.
	 */
	private boolean hasValidControl() {
		return (mIControl != null && mIControlConnected);
	}

}
