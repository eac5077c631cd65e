/*
 * Defines a Binder contract through which one process drives a Bluetooth service in another:
 * phonebook and call-log sync, hands-free calling, message access, adapter administration, profile
 * status and two key/value stores. A client gets a handle from Stub.asInterface, which returns the
 * service object itself when it lives in the same process and otherwise a Proxy. The Proxy writes
 * the interface token, the arguments and a transaction code into a Parcel and sends it over the
 * binder. On the service side, onTransact in the implementing subclass of Stub checks the token,
 * reads the arguments back in the same order and calls the matching abstract method. Every method
 * with a void result is sent one-way, so the caller neither waits nor learns of failures, while
 * every method with a result blocks and reads an exception header before the value.
 */
package com.fenrinor.commonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * 
 * Bluetooth API
 * 
 */
public interface IBluetoothManger extends IInterface {

	/**
	 * Base class for the service side: the implementation extends it and fills in the interface
	 * methods, while the static asInterface and the nested Proxy serve the client side. The code
	 * constants below and the read order in onTransact form a wire format that Proxy must mirror
	 * field for field, or calls land on the wrong method or read misaligned arguments.
	 */
	public abstract class Stub extends Binder implements IBluetoothManger {

		/**
		 * Proxy writes this string as the first item of every request, and each handled case in
		 * onTransact checks it with enforceInterface. The constructor also registers the local
		 * object under it. A caller and a service built with different strings reject each other's
		 * calls with a SecurityException.
		 */
		private static final String DESCRIPTOR = "com.fenrinor.commonlib.IBluetoothManger";

		/**
		 * Codes count up from IBinder.FIRST_CALL_TRANSACTION, which is 1, so this code is 1 and
		 * the last one below is 1 + 73 = 74. Both processes must agree on every number. A new
		 * method should take the next free offset; inserting it between existing ones would shift
		 * every later code onto the wrong method for any caller built with the old numbering.
		 */
		static final int TRANSACTION_fuzzyQuery = (IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_syncPbapFromPhone = (IBinder.FIRST_CALL_TRANSACTION + 1);

		static final int TRANSACTION_loadPbapFromDB = (IBinder.FIRST_CALL_TRANSACTION + 2);

		static final int TRANSACTION_isPbapSyncing = (IBinder.FIRST_CALL_TRANSACTION + 3);

		static final int TRANSACTION_registerPbapCallBack = (IBinder.FIRST_CALL_TRANSACTION + 4);

		static final int TRANSACTION_unRegisterPbapCallBack = (IBinder.FIRST_CALL_TRANSACTION + 5);

		static final int TRANSACTION_getPbapConnectedAddress = (IBinder.FIRST_CALL_TRANSACTION + 6);

		static final int TRANSACTION_getCallInfoList = (IBinder.FIRST_CALL_TRANSACTION + 7);

		static final int TRANSACTION_registerHfpCallBack = (IBinder.FIRST_CALL_TRANSACTION + 8);

		static final int TRANSACTION_unRegisterHfpCallBack = (IBinder.FIRST_CALL_TRANSACTION + 9);

		/**
		 * The dial, answer, reject, hang-up and tone codes are all sent one-way by Proxy, so the
		 * call itself reports nothing about whether the action reached the phone. Among this
		 * interface's own methods, only later queries such as isInCalling or getAudioState can
		 * reveal the resulting state.
		 */
		static final int TRANSACTION_dial = (IBinder.FIRST_CALL_TRANSACTION + 10);

		static final int TRANSACTION_acceptCall = (IBinder.FIRST_CALL_TRANSACTION + 11);

		static final int TRANSACTION_rejectCall = (IBinder.FIRST_CALL_TRANSACTION + 12);

		static final int TRANSACTION_terminateCall = (IBinder.FIRST_CALL_TRANSACTION + 13);

		static final int TRANSACTION_sendDTMF = (IBinder.FIRST_CALL_TRANSACTION + 14);

		static final int TRANSACTION_getAudioState = (IBinder.FIRST_CALL_TRANSACTION + 15);

		static final int TRANSACTION_connectAudio = (IBinder.FIRST_CALL_TRANSACTION + 16);

		static final int TRANSACTION_disconnectAudio = (IBinder.FIRST_CALL_TRANSACTION + 17);

		static final int TRANSACTION_isMicrophoneMute = (IBinder.FIRST_CALL_TRANSACTION + 18);

		static final int TRANSACTION_setMicrophoneMute = (IBinder.FIRST_CALL_TRANSACTION + 19);

		static final int TRANSACTION_getHfpConnectedAddress = (IBinder.FIRST_CALL_TRANSACTION + 20);

		static final int TRANSACTION_getName = (IBinder.FIRST_CALL_TRANSACTION + 21);

		static final int TRANSACTION_setName = (IBinder.FIRST_CALL_TRANSACTION + 22);

		static final int TRANSACTION_getAddress = (IBinder.FIRST_CALL_TRANSACTION + 23);

		static final int TRANSACTION_setScanMode = (IBinder.FIRST_CALL_TRANSACTION + 24);

		static final int TRANSACTION_getScanMode = (IBinder.FIRST_CALL_TRANSACTION + 25);

		static final int TRANSACTION_startDiscovery = (IBinder.FIRST_CALL_TRANSACTION + 26);

		static final int TRANSACTION_cancelDiscovery = (IBinder.FIRST_CALL_TRANSACTION + 27);

		static final int TRANSACTION_isDiscovering = (IBinder.FIRST_CALL_TRANSACTION + 28);

		static final int TRANSACTION_isEnable = (IBinder.FIRST_CALL_TRANSACTION + 29);

		static final int TRANSACTION_getPairDeviceList = (IBinder.FIRST_CALL_TRANSACTION + 30);

		static final int TRANSACTION_enable = (IBinder.FIRST_CALL_TRANSACTION + 31);

		static final int TRANSACTION_disable = (IBinder.FIRST_CALL_TRANSACTION + 32);

		static final int TRANSACTION_isProfileConnected = (IBinder.FIRST_CALL_TRANSACTION + 33);

		static final int TRANSACTION_getMasterDeviceAddress = (IBinder.FIRST_CALL_TRANSACTION + 34);

		static final int TRANSACTION_registerCommonCallBack = (IBinder.FIRST_CALL_TRANSACTION + 35);

		static final int TRANSACTION_unRegisterCommonCallBack = (IBinder.FIRST_CALL_TRANSACTION + 36);

		static final int TRANSACTION_registerMapCallback = (IBinder.FIRST_CALL_TRANSACTION + 37);

		static final int TRANSACTION_unRegisterMapCallback = (IBinder.FIRST_CALL_TRANSACTION + 38);

		static final int TRANSACTION_getMapConnectedAddress = (IBinder.FIRST_CALL_TRANSACTION + 39);

		static final int TRANSACTION_connectMap = (IBinder.FIRST_CALL_TRANSACTION + 40);

		static final int TRANSACTION_disconnectMap = (IBinder.FIRST_CALL_TRANSACTION + 41);

		static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 42);

		static final int TRANSACTION_loadUnreadMessages = (IBinder.FIRST_CALL_TRANSACTION + 43);

		static final int TRANSACTION_downloadMessages = (IBinder.FIRST_CALL_TRANSACTION + 44);

		static final int TRANSACTION_cancelDownloading = (IBinder.FIRST_CALL_TRANSACTION + 45);

		static final int TRANSACTION_registerNotification = (IBinder.FIRST_CALL_TRANSACTION + 46);

		static final int TRANSACTION_setMessageProperty = (IBinder.FIRST_CALL_TRANSACTION + 47);

		/**
		 * Offsets 48 through 63 cover the typed setters and getters of the two key/value stores.
		 * Each value type has its own code because the value travels as a different Parcel
		 * primitive: string, int, boolean encoded as an int, long or float.
		 */
		static final int TRANSACTION_setMemoryString = (IBinder.FIRST_CALL_TRANSACTION + 48);

		static final int TRANSACTION_setMemoryInt = (IBinder.FIRST_CALL_TRANSACTION + 49);

		static final int TRANSACTION_setMemoryBoolean = (IBinder.FIRST_CALL_TRANSACTION + 50);

		static final int TRANSACTION_setMemoryLong = (IBinder.FIRST_CALL_TRANSACTION + 51);

		static final int TRANSACTION_setMemoryFloat = (IBinder.FIRST_CALL_TRANSACTION + 52);

		static final int TRANSACTION_getMemoryString = (IBinder.FIRST_CALL_TRANSACTION + 53);

		static final int TRANSACTION_getMemoryInt = (IBinder.FIRST_CALL_TRANSACTION + 54);

		static final int TRANSACTION_getMemoryBoolean = (IBinder.FIRST_CALL_TRANSACTION + 55);

		static final int TRANSACTION_getMemoryLong = (IBinder.FIRST_CALL_TRANSACTION + 56);

		static final int TRANSACTION_getMemoryFloat = (IBinder.FIRST_CALL_TRANSACTION + 57);

		static final int TRANSACTION_setSharedPreferenceString = (IBinder.FIRST_CALL_TRANSACTION + 58);

		static final int TRANSACTION_setSharedPreferenceInt = (IBinder.FIRST_CALL_TRANSACTION + 59);

		static final int TRANSACTION_setSharedPreferenceBoolean = (IBinder.FIRST_CALL_TRANSACTION + 60);

		static final int TRANSACTION_getSharedPreferenceString = (IBinder.FIRST_CALL_TRANSACTION + 61);

		static final int TRANSACTION_getSharedPreferenceInt = (IBinder.FIRST_CALL_TRANSACTION + 62);

		static final int TRANSACTION_getSharedPreferenceBoolean = (IBinder.FIRST_CALL_TRANSACTION + 63);

		static final int TRANSACTION_getMasterDevice = (IBinder.FIRST_CALL_TRANSACTION + 64);

		static final int TRANSACTION_clearCurrentDeviceDBCached = (IBinder.FIRST_CALL_TRANSACTION + 65);

		static final int TRANSACTION_registerA2dpCallback = (IBinder.FIRST_CALL_TRANSACTION + 66);

		static final int TRANSACTION_unRegisterA2dpCallback = (IBinder.FIRST_CALL_TRANSACTION + 67);

		static final int TRANSACTION_isPbapConnected = (IBinder.FIRST_CALL_TRANSACTION + 68);

		static final int TRANSACTION_isA2dpConnected = (IBinder.FIRST_CALL_TRANSACTION + 69);

		static final int TRANSACTION_isCallLogSyncing = (IBinder.FIRST_CALL_TRANSACTION + 70);

		static final int TRANSACTION_isContactSyncing = (IBinder.FIRST_CALL_TRANSACTION + 71);

		static final int TRANSACTION_isInCalling = (IBinder.FIRST_CALL_TRANSACTION + 72);

		/**
		 * Offset 73 is the highest in use. onTransact has one case for each of the 74 codes plus
		 * INTERFACE_TRANSACTION, and any code past them reaches Binder's default handling instead
		 * of a method.
		 */
		static final int TRANSACTION_getA2dpConnectedAddress = (IBinder.FIRST_CALL_TRANSACTION + 73);

		/**
		 * attachInterface stores this object together with DESCRIPTOR in the Binder, so
		 * queryLocalInterface in asInterface finds it when the caller is in the same process and
		 * the Proxy is skipped. Without this step even local callers would marshal every call
		 * through parcels.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Turns a raw binder into a usable handle. A null binder yields null, so callers must
		 * check the result before calling through it.
		 */
		public static IBluetoothManger asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface returns the attached object only when the binder lives in this
			// process; for a remote binder it returns null and the Proxy path is taken. In the
			// local case calls run directly on the caller's thread and return only when done, and
			// exceptions from the implementation reach the caller, even for methods that are
			// one-way remotely.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The instanceof test keeps an object attached under the same descriptor that does not
			// implement this interface from being cast; such an object falls through to a Proxy
			// instead of a ClassCastException.
			if (((iin != null)) && ((iin instanceof IBluetoothManger))) {
				return ((IBluetoothManger) iin);
			}
			// A new Proxy is built on every call, so two calls with the same remote binder return
			// distinct wrappers that share one binder. To test whether two handles reach the same
			// service, compare their asBinder() results, not the wrappers.
			return new IBluetoothManger.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			// The Stub is itself the Binder object, so handing asBinder() to another process
			// exposes this implementation directly.
			return this;
		}

		/**
		 * Dispatches one incoming call. For remote callers it runs on a thread of the service
		 * process's binder pool, so several calls can be in progress at once and implementations
		 * must guard state they share. Each case reads its arguments in exactly the order Proxy
		 * wrote them; reading one value too many or too few would misalign every later field.
		 * Returning true marks the code as handled.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {

			switch (code) {

			// Every case starts with enforceInterface, which consumes the token Proxy wrote first
			// and throws SecurityException if it differs from DESCRIPTOR, before any argument is
			// read. Cases for void methods, like this one, write nothing to reply because Proxy
			// sends them one-way and never reads a reply.
			case TRANSACTION_fuzzyQuery: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _arg2 = data.readInt();
				String _arg3 = data.readString();
				// No reply is produced for this one-way call, so a result or exception from
				// fuzzyQuery never travels back to a remote caller.
				this.fuzzyQuery(_arg0, _arg1, _arg2, _arg3);
				return true;
			}
			case TRANSACTION_syncPbapFromPhone: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.syncPbapFromPhone(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_loadPbapFromDB: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _arg2 = data.readInt();
				this.loadPbapFromDB(_arg0, _arg1, _arg2);
				return true;
			}
			case TRANSACTION_isPbapSyncing: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				// Cases that return a value call the method first and then fill the reply.
				// writeNoException puts the no-error header that Proxy's readException consumes,
				// and only after it comes the result.
				boolean _result = this.isPbapSyncing(_arg0);
				reply.writeNoException();
				// Booleans cross the wire as an int, 1 for true and 0 for false. The reading side
				// treats any non-zero int as true, so a value of 2 would also read as true.
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_registerPbapCallBack: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				// The callback arrives as a binder. That callback type's own Stub.asInterface
				// turns it into a handle the implementation can call back through; a client that
				// passed a null callback sent a null binder here.
				IBtPbapCallback _arg1 = IBtPbapCallback.Stub
						.asInterface(data.readStrongBinder());
				this.registerPbapCallBack(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_unRegisterPbapCallBack: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.unRegisterPbapCallBack(_arg0);
				return true;
			}
			case TRANSACTION_getPbapConnectedAddress: {
				data.enforceInterface(DESCRIPTOR);
				// Takes no arguments, so only the token is checked before the method runs.
				List<String> _result = this.getPbapConnectedAddress();
				reply.writeNoException();
				// writeStringList writes the element count followed by each string. A null list is
				// written as count -1 and read back by createStringArrayList as null, so users of
				// the Proxy must handle both a null and an empty result.
				reply.writeStringList(_result);
				return true;
			}
			case TRANSACTION_getCallInfoList: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				List<SVCallInfo> _result = this
						.getCallInfoList(_arg0);
				reply.writeNoException();
				// writeTypedList writes the count and then, for each element, a presence marker
				// followed by that element's writeToParcel output. The Proxy rebuilds the list
				// through SVCallInfo.CREATOR, so SVCallInfo's writer and creator must agree on
				// field order.
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_registerHfpCallBack: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				IBtHfpCallback _arg1 = IBtHfpCallback.Stub
						.asInterface(data.readStrongBinder());
				this.registerHfpCallBack(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_unRegisterHfpCallBack: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.unRegisterHfpCallBack(_arg0);
				return true;
			}
			case TRANSACTION_dial: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				// The address is read before the number, matching the Proxy's write order.
				// Swapping the order on one side only would put the phone number into the address
				// parameter without any error.
				this.dial(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_acceptCall: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				// The flag is passed through as a raw int; this dispatcher does not check its
				// range.
				this.acceptCall(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_rejectCall: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.rejectCall(_arg0);
				return true;
			}
			case TRANSACTION_terminateCall: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.terminateCall(_arg0);
				return true;
			}
			case TRANSACTION_sendDTMF: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				// writeByte stores the byte in a full 32-bit slot of the parcel, and readByte
				// narrows it back, so values keep their original byte value end to end.
				byte _arg1 = data.readByte();
				this.sendDTMF(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_getAudioState: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				// The audio state goes back as a raw int; its meaning is set by the
				// implementation, not by this dispatcher.
				int _result = this.getAudioState(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_connectAudio: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.connectAudio(_arg0);
				return true;
			}
			case TRANSACTION_disconnectAudio: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.disconnectAudio(_arg0);
				return true;
			}
			case TRANSACTION_isMicrophoneMute: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isMicrophoneMute();
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_setMicrophoneMute: {
				data.enforceInterface(DESCRIPTOR);
				// The mute flag is decoded with the same non-zero rule as boolean results: 0 means
				// false and any other int means true.
				boolean _arg0 = (0 != data.readInt());
				this.setMicrophoneMute(_arg0);
				return true;
			}
			case TRANSACTION_getHfpConnectedAddress: {
				data.enforceInterface(DESCRIPTOR);
				List<String> _result = this.getHfpConnectedAddress();
				reply.writeNoException();
				reply.writeStringList(_result);
				return true;
			}
			case TRANSACTION_getName: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getName();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_setName: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.setName(_arg0);
				return true;
			}
			case TRANSACTION_getAddress: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getAddress();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_setScanMode: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				// Mode is read before duration, mirroring setScanMode in Proxy, which writes mode
				// and then duration.
				int _arg1 = data.readInt();
				this.setScanMode(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_getScanMode: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getScanMode();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_startDiscovery: {
				data.enforceInterface(DESCRIPTOR);
				this.startDiscovery();
				return true;
			}
			case TRANSACTION_cancelDiscovery: {
				data.enforceInterface(DESCRIPTOR);
				this.cancelDiscovery();
				return true;
			}
			case TRANSACTION_isDiscovering: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isDiscovering();
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_isEnable: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isEnable();
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_getPairDeviceList: {
				data.enforceInterface(DESCRIPTOR);
				// The paired-device list travels in the same typed-list format as the call list,
				// rebuilt on the client through SVDevice.CREATOR, with count -1 standing for a
				// null list.
				List<SVDevice> _result = this
						.getPairDeviceList();
				reply.writeNoException();
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_enable: {
				data.enforceInterface(DESCRIPTOR);
				this.enable();
				return true;
			}
			case TRANSACTION_disable: {
				data.enforceInterface(DESCRIPTOR);
				this.disable();
				return true;
			}
			case TRANSACTION_isProfileConnected: {
				data.enforceInterface(DESCRIPTOR);
				// The profile id is an arbitrary int passed unchanged; no range check happens
				// before the method sees it.
				int _arg0 = data.readInt();
				boolean _result = this.isProfileConnected(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_getMasterDeviceAddress: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getMasterDeviceAddress();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_registerCommonCallBack: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				IBtCommonCallback _arg1 = IBtCommonCallback.Stub
						.asInterface(data.readStrongBinder());
				// The common callback is registered under the pkn string that precedes it in the
				// parcel, the same pairing of string and binder used by the phonebook, call,
				// message and audio registrations.
				this.registerCommonCallBack(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_unRegisterCommonCallBack: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.unRegisterCommonCallBack(_arg0);
				return true;
			}
			case TRANSACTION_registerMapCallback: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				IBtMapCallback _arg1 = IBtMapCallback.Stub
						.asInterface(data.readStrongBinder());
				this.registerMapCallback(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_unRegisterMapCallback: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.unRegisterMapCallback(_arg0);
				return true;
			}
			case TRANSACTION_getMapConnectedAddress: {
				data.enforceInterface(DESCRIPTOR);
				List<String> _result = this.getMapConnectedAddress();
				reply.writeNoException();
				reply.writeStringList(_result);
				return true;
			}
			case TRANSACTION_connectMap: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.connectMap(_arg0);
				return true;
			}
			case TRANSACTION_disconnectMap: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.disconnectMap(_arg0);
				return true;
			}
			case TRANSACTION_sendMessage: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				// The four strings are read in the order address, scheme, number, content. Because
				// they share one type, a misordered write on either side would still decode
				// without error and silently swap fields.
				this.sendMessage(_arg0, _arg1, _arg2, _arg3);
				return true;
			}
			case TRANSACTION_loadUnreadMessages: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.loadUnreadMessages(_arg0);
				return true;
			}
			case TRANSACTION_downloadMessages: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				// The max count is passed through unchanged; zero or negative values reach the
				// implementation as they are.
				this.downloadMessages(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_cancelDownloading: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.cancelDownloading(_arg0);
				return true;
			}
			case TRANSACTION_registerNotification: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _arg1 = (0 != data.readInt());
				this.registerNotification(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_setMessageProperty: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _arg2 = data.readInt();
				// Address and handle come first, then the int status, matching
				// setMessageProperty's write order in Proxy.
				this.setMessageProperty(_arg0, _arg1, _arg2);
				return true;
			}
			case TRANSACTION_setMemoryString: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				this.setMemoryString(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_setMemoryInt: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.setMemoryInt(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_setMemoryBoolean: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _arg1 = (0 != data.readInt());
				this.setMemoryBoolean(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_setMemoryLong: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				long _arg1 = data.readLong();
				this.setMemoryLong(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_setMemoryFloat: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				float _arg1 = data.readFloat();
				this.setMemoryFloat(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_getMemoryString: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				// The default travels with the key, so both the lookup and the fallback choice
				// happen in the service. The reply carries whatever string the implementation
				// returned, which may be null.
				String _result = this.getMemoryString(_arg0, _arg1);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getMemoryInt: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				int _result = this.getMemoryInt(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getMemoryBoolean: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _arg1 = (0 != data.readInt());
				boolean _result = this.getMemoryBoolean(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_getMemoryLong: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				long _arg1 = data.readLong();
				// The long default and result use readLong and writeLong, whose 64-bit slots must
				// match on both sides; reading them as int would leave four bytes unread and break
				// the next field.
				long _result = this.getMemoryLong(_arg0, _arg1);
				reply.writeNoException();
				reply.writeLong(_result);
				return true;
			}
			case TRANSACTION_getMemoryFloat: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				float _arg1 = data.readFloat();
				// Floats use their own readFloat and writeFloat, so the value is carried bit for
				// bit rather than converted through another type.
				float _result = this.getMemoryFloat(_arg0, _arg1);
				reply.writeNoException();
				reply.writeFloat(_result);
				return true;
			}
			case TRANSACTION_setSharedPreferenceString: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				this.setSharedPreferenceString(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_setSharedPreferenceInt: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.setSharedPreferenceInt(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_setSharedPreferenceBoolean: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _arg1 = (0 != data.readInt());
				this.setSharedPreferenceBoolean(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_getSharedPreferenceString: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				// Shared-preference getters follow the same default-with-key pattern as the memory
				// getters, but under separate codes, so the service can treat the two stores
				// differently.
				String _result = this.getSharedPreferenceString(_arg0, _arg1);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getSharedPreferenceInt: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				int _result = this.getSharedPreferenceInt(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getSharedPreferenceBoolean: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _arg1 = (0 != data.readInt());
				boolean _result = this.getSharedPreferenceBoolean(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_getMasterDevice: {
				data.enforceInterface(DESCRIPTOR);
				SVDevice _result = this
						.getMasterDevice();
				reply.writeNoException();
				// A single SVDevice result is prefixed by an int flag: 1 followed by the object's
				// fields, or 0 alone for null. Proxy reads the flag before deciding whether to
				// call SVDevice.CREATOR, so writing the object without the flag would make Proxy
				// read its first field as the flag.
				if ((_result != null)) {
					reply.writeInt(1);
					// PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
					// return value, which a parcelable may use to release resources after writing.
					// What SVDevice does with the flag depends on its own writeToParcel.
					_result.writeToParcel(reply,
							Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_clearCurrentDeviceDBCached: {
				data.enforceInterface(DESCRIPTOR);
				// Like every other void case, this one runs the method and returns without
				// touching reply.
				this.clearCurrentDeviceDBCached();
				return true;
			}
			case TRANSACTION_registerA2dpCallback: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				IBtA2dpCallback _arg1 = IBtA2dpCallback.Stub
						.asInterface(data.readStrongBinder());
				this.registerA2dpCallback(_arg0, _arg1);
				return true;
			}
			case TRANSACTION_unRegisterA2dpCallback: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.unRegisterA2dpCallback(_arg0);
				return true;
			}
			case TRANSACTION_isPbapConnected: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _result = this.isPbapConnected(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_isA2dpConnected: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _result = this.isA2dpConnected(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_isCallLogSyncing: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _result = this.isCallLogSyncing(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_isContactSyncing: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _result = this.isContactSyncing(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_isInCalling: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _result = this.isInCalling(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_getA2dpConnectedAddress: {
				data.enforceInterface(DESCRIPTOR);
				List<String> _result = this.getA2dpConnectedAddress();
				reply.writeNoException();
				reply.writeStringList(_result);
				return true;
			}
			// The framework sends INTERFACE_TRANSACTION to ask a binder for its descriptor. Such a
			// request carries no token, so it is answered without enforceInterface.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			}
			// Codes without a case here go to Binder.onTransact, which handles the framework's own
			// codes and returns false for unknown ones, so no interface method runs for them.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBluetoothManger {

			/**
			 * Binder of the remote Stub; every transact goes through it. If the service process
			 * has died, transact throws DeadObjectException, a subclass of RemoteException.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				// Returns the remote binder, not this wrapper, so the handle can be passed to
				// another process or compared to see whether two handles reach the same service.
				return mRemote;
			}

			/**
			 * Answers locally without a transaction. This method is not part of IBluetoothManger
			 * and Proxy is private to Stub, so outside code cannot reach it through the interface
			 * type.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
			
			@Override
			public void fuzzyQuery(String pkn, String address, int type,
					String keyWords) throws RemoteException {
				// Parcel.obtain takes a parcel from a shared pool. The finally block returns it
				// with recycle even when transact throws, and the parcel must not be used after
				// that.
				Parcel _data = Parcel.obtain();
				try {
					// The token is written before any argument because enforceInterface on the
					// service side reads it first.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					_data.writeString(address);
					_data.writeInt(type);
					_data.writeString(keyWords);
					// FLAG_ONEWAY with a null reply makes transact return once the request is
					// queued, without waiting for fuzzyQuery to run. No result can come back
					// through this call, and an exception thrown by the service is not delivered
					// here.
					mRemote.transact(TRANSACTION_fuzzyQuery, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void syncPbapFromPhone(String address, int type)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					_data.writeInt(type);
					// Two fields follow the token, address then type, matching the two reads in
					// the syncPbapFromPhone case of onTransact.
					mRemote.transact(TRANSACTION_syncPbapFromPhone, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void loadPbapFromDB(String pkn, String address, int type)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					_data.writeString(address);
					_data.writeInt(type);
					// The pkn string goes first, then address and type; the service reads the
					// three fields in this order.
					mRemote.transact(TRANSACTION_loadPbapFromDB, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public boolean isPbapSyncing(String address) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					// Flag 0 makes this a blocking call: the thread waits until the service's
					// onTransact has filled _reply, so the call's duration depends on the service.
					mRemote.transact(TRANSACTION_isPbapSyncing, _data, _reply, 0);
					// readException consumes the header written by writeNoException. If the
					// service wrote an exception instead, it is rethrown here in the caller before
					// any result is read.
					_reply.readException();
					// The int is decoded with the non-zero rule, so 1 gives true and 0 gives
					// false.
					_result = (0 != _reply.readInt());
				} finally {
					// Both parcels return to the pool in the finally block. The result was copied
					// out inside try beforehand, so recycling cannot lose it.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void registerPbapCallBack(String pkn, IBtPbapCallback callback)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					// A null callback is written as a null binder rather than dereferenced;
					// otherwise asBinder supplies the binder the service receives for calls back
					// into this process.
					_data.writeStrongBinder((callback != null) ? callback
							.asBinder() : null);
					mRemote.transact(TRANSACTION_registerPbapCallBack, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void unRegisterPbapCallBack(String pkn)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					// Only the pkn string is sent, not the callback, so the service must identify
					// what to remove from that string alone.
					mRemote.transact(TRANSACTION_unRegisterPbapCallBack, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public List<String> getPbapConnectedAddress()
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<String> _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getPbapConnectedAddress, _data, _reply, 0);
					_reply.readException();
					// createStringArrayList returns a new ArrayList, or null when the service sent
					// a null list.
					_result = _reply.createStringArrayList();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public List<SVCallInfo> getCallInfoList(
					String address) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<SVCallInfo> _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_getCallInfoList, _data, _reply, 0);
					_reply.readException();
					// createTypedArrayList builds each element through SVCallInfo.CREATOR; an
					// element sent as null comes back as null, and a null list comes back as null.
					_result = _reply
							.createTypedArrayList(SVCallInfo.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void registerHfpCallBack(String pkn, IBtHfpCallback callback)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					// Same null-to-null-binder rule as the phonebook registration; the hands-free
					// callback is paired with its pkn string in one request.
					_data.writeStrongBinder((callback != null) ? callback
							.asBinder() : null);
					mRemote.transact(TRANSACTION_registerHfpCallBack, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void unRegisterHfpCallBack(String pkn)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					mRemote.transact(TRANSACTION_unRegisterHfpCallBack, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void dial(String address, String number)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					_data.writeString(number);
					// The address and number go in one one-way request; the caller learns nothing
					// from the return about whether dialing started.
					mRemote.transact(TRANSACTION_dial, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void acceptCall(String address, int flag)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					// The flag is written as a plain int after the address and reaches the service
					// unchanged.
					_data.writeInt(flag);
					mRemote.transact(TRANSACTION_acceptCall, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void rejectCall(String address) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_rejectCall, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void terminateCall(String address) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_terminateCall, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void sendDTMF(String address, byte code)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					// The DTMF code is written with writeByte, the counterpart of the readByte in
					// onTransact.
					_data.writeByte(code);
					mRemote.transact(TRANSACTION_sendDTMF, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public int getAudioState(String address) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_getAudioState, _data, _reply, 0);
					_reply.readException();
					// The state comes back as a raw int, read after readException has confirmed no
					// error.
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public void connectAudio(String address) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_connectAudio, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void disconnectAudio(String address) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_disconnectAudio, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public boolean isMicrophoneMute() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isMicrophoneMute, _data, _reply,
							0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public void setMicrophoneMute(boolean mute) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The boolean is encoded as 1 or 0 because Parcel has no plain boolean writer
					// used here; the service decodes it with the non-zero rule.
					_data.writeInt(((mute) ? 1 : 0));
					mRemote.transact(TRANSACTION_setMicrophoneMute, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public List<String> getHfpConnectedAddress()
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<String> _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getHfpConnectedAddress, _data, _reply,
							0);
					_reply.readException();
					// Like the other address-list queries, a null list from the service surfaces
					// here as null, not as an empty list.
					_result = _reply.createStringArrayList();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getName() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getName, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public void setName(String name) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(name);
					// Because the request is one-way, a getName issued right afterwards is not
					// guaranteed to see the new name; the service may not have processed setName
					// yet.
					mRemote.transact(TRANSACTION_setName, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public String getAddress() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getAddress, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void setScanMode(int mode, int duration)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(mode);
					// Mode is written first and duration second; onTransact reads them in the same
					// order.
					_data.writeInt(duration);
					mRemote.transact(TRANSACTION_setScanMode, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public int getScanMode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getScanMode, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public void startDiscovery() throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// One-way with no arguments: only the token is sent, and the call returns
					// before discovery actually starts.
					mRemote.transact(TRANSACTION_startDiscovery, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void cancelDiscovery() throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_cancelDiscovery, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public boolean isDiscovering() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isDiscovering, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean isEnable() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Blocking query whose int reply is decoded as a boolean with the non-zero
					// rule.
					mRemote.transact(TRANSACTION_isEnable, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public List<SVDevice> getPairDeviceList()
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<SVDevice> _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getPairDeviceList, _data, _reply, 0);
					_reply.readException();
					// The list is rebuilt through SVDevice.CREATOR, so SVDevice's writer and
					// creator must agree with each other on field order.
					_result = _reply
							.createTypedArrayList(SVDevice.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public void enable() throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// enable and disable are fire-and-forget; isEnable is the only way offered
					// here to confirm the resulting state.
					mRemote.transact(TRANSACTION_enable, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void disable() throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_disable, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public boolean isProfileConnected(int profile)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The profile id is sent as a raw int; the interface does not restrict it to
					// any set of values.
					_data.writeInt(profile);
					mRemote.transact(TRANSACTION_isProfileConnected, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getMasterDeviceAddress() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getMasterDeviceAddress, _data, _reply,
							0);
					_reply.readException();
					// readString returns null when the service wrote a null string, so callers
					// should handle a null address.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override
			public void registerCommonCallBack(String pkn,
					IBtCommonCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					// Same pattern as the other registrations: the pkn string, then the callback's
					// binder or a null binder.
					_data.writeStrongBinder((callback != null) ? callback
							.asBinder() : null);
					mRemote.transact(TRANSACTION_registerCommonCallBack, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void unRegisterCommonCallBack(String pkn)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					mRemote.transact(TRANSACTION_unRegisterCommonCallBack, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void registerMapCallback(String pkn,
					IBtMapCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					_data.writeStrongBinder((callback != null) ? callback
							.asBinder() : null);
					// The message-access callback is registered one-way, so a failure to register
					// is not reported to the caller.
					mRemote.transact(TRANSACTION_registerMapCallback, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void unRegisterMapCallback(String pkn)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					mRemote.transact(TRANSACTION_unRegisterMapCallback, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public List<String> getMapConnectedAddress()
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<String> _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getMapConnectedAddress, _data, _reply,
							0);
					_reply.readException();
					_result = _reply.createStringArrayList();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public void connectMap(String address) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					// connectMap and disconnectMap send only the address; any connection result is
					// not returned through these calls.
					mRemote.transact(TRANSACTION_connectMap, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void disconnectMap(String address)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_disconnectMap, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void sendMessage(String address, String scheme,
					String number, String content) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Four strings are written in the order address, scheme, number, content, the
					// order the service reads them.
					_data.writeString(address);
					_data.writeString(scheme);
					_data.writeString(number);
					_data.writeString(content);
					mRemote.transact(TRANSACTION_sendMessage, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void loadUnreadMessages(String address)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_loadUnreadMessages, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void downloadMessages(String address, int max)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					// The max count is written after the address as a plain int.
					_data.writeInt(max);
					mRemote.transact(TRANSACTION_downloadMessages, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void cancelDownloading(String address)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_cancelDownloading, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void registerNotification(String address, boolean enable)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					// The enable flag travels as 1 or 0 after the address.
					_data.writeInt(((enable) ? 1 : 0));
					mRemote.transact(TRANSACTION_registerNotification, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void setMessageProperty(String address, String handle,
					int status) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					_data.writeString(handle);
					// Address, handle and status go in that order; handle is a string and status
					// an int.
					_data.writeInt(status);
					mRemote.transact(TRANSACTION_setMessageProperty, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void setMemoryString(String key, String value)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Memory setters send the key first and then the value in its own primitive
					// form; all are one-way, so a following getter may still return the previous
					// value.
					_data.writeString(key);
					_data.writeString(value);
					mRemote.transact(TRANSACTION_setMemoryString, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void setMemoryInt(String key, int value)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeInt(value);
					mRemote.transact(TRANSACTION_setMemoryInt, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void setMemoryBoolean(String key, boolean value)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					// The boolean value is written as 1 or 0, matching the non-zero decode on the
					// service side.
					_data.writeInt(((value) ? 1 : 0));
					mRemote.transact(TRANSACTION_setMemoryBoolean, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void setMemoryLong(String key, long value)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					// writeLong uses a full 64-bit slot, matched by readLong in onTransact.
					_data.writeLong(value);
					mRemote.transact(TRANSACTION_setMemoryLong, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void setMemoryFloat(String key, float value)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					// writeFloat pairs with readFloat on the service side, so the value is carried
					// bit for bit.
					_data.writeFloat(value);
					mRemote.transact(TRANSACTION_setMemoryFloat, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public String getMemoryString(String key, String defaultValue)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					// The default is sent along with the key; the returned string is whatever the
					// service chose, possibly null.
					_data.writeString(defaultValue);
					mRemote.transact(TRANSACTION_getMemoryString, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getMemoryInt(String key, int defaultValue)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					// The int default rides along with the key, and the int reply is read after
					// the exception header.
					_data.writeInt(defaultValue);
					mRemote.transact(TRANSACTION_getMemoryInt, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean getMemoryBoolean(String key, boolean defaultValue)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					// Both the default going out and the result coming back are booleans encoded
					// as ints with the 1/0 and non-zero rules.
					_data.writeInt(((defaultValue) ? 1 : 0));
					mRemote.transact(TRANSACTION_getMemoryBoolean, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public long getMemoryLong(String key, long defaultValue)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				long _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeLong(defaultValue);
					mRemote.transact(TRANSACTION_getMemoryLong, _data, _reply, 0);
					_reply.readException();
					// The 64-bit result is read with readLong to match the service's writeLong.
					_result = _reply.readLong();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public float getMemoryFloat(String key, float defaultValue)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				float _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeFloat(defaultValue);
					mRemote.transact(TRANSACTION_getMemoryFloat, _data, _reply, 0);
					_reply.readException();
					// The float result is read with readFloat to match the service's writeFloat.
					_result = _reply.readFloat();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void setSharedPreferenceString(String key, String value)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeString(value);
					// Shared-preference setters use their own codes but the same key-then-value
					// layout and one-way sending as the memory setters.
					mRemote.transact(TRANSACTION_setSharedPreferenceString, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void setSharedPreferenceInt(String key, int value)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeInt(value);
					mRemote.transact(TRANSACTION_setSharedPreferenceInt, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void setSharedPreferenceBoolean(String key, boolean value)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeInt(((value) ? 1 : 0));
					mRemote.transact(TRANSACTION_setSharedPreferenceBoolean, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public String getSharedPreferenceString(String key,
					String defaultValue) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeString(defaultValue);
					// Same blocking key-with-default exchange as getMemoryString, under the
					// shared-preference code.
					mRemote.transact(TRANSACTION_getSharedPreferenceString, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public int getSharedPreferenceInt(String key, int defaultValue)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeInt(defaultValue);
					mRemote.transact(TRANSACTION_getSharedPreferenceInt, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean getSharedPreferenceBoolean(String key,
					boolean defaultValue) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeInt(((defaultValue) ? 1 : 0));
					mRemote.transact(TRANSACTION_getSharedPreferenceBoolean, _data,
							_reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public SVDevice getMasterDevice() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				SVDevice _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getMasterDevice, _data, _reply, 0);
					_reply.readException();
					// The leading int decides whether an SVDevice follows: non-zero means build
					// one through SVDevice.CREATOR, 0 means the service returned null.
					if ((0 != _reply.readInt())) {
						_result = SVDevice.CREATOR
								.createFromParcel(_reply);
					} else {
						_result = null;
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public void clearCurrentDeviceDBCached() throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// One-way with no arguments, so the caller cannot tell when the clearing has
					// happened.
					mRemote.transact(TRANSACTION_clearCurrentDeviceDBCached, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}	
			}
			
			@Override
			public void registerA2dpCallback(String pkn,
					IBtA2dpCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					_data.writeStrongBinder((callback != null) ? callback
							.asBinder() : null);
					// The audio-profile callback uses the same pkn-plus-binder layout as the other
					// registrations.
					mRemote.transact(TRANSACTION_registerA2dpCallback, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
			
			@Override
			public void unRegisterA2dpCallback(String pkn)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkn);
					mRemote.transact(TRANSACTION_unRegisterA2dpCallback, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}	
			}
			
			@Override
			public boolean isPbapConnected(String address)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					// The address is the only argument; the int reply is decoded with the non-zero
					// rule.
					mRemote.transact(TRANSACTION_isPbapConnected, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean isA2dpConnected(String address)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_isA2dpConnected, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean isCallLogSyncing(String address)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_isCallLogSyncing, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean isContactSyncing(String address)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					mRemote.transact(TRANSACTION_isContactSyncing, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean isInCalling(String address) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(address);
					// Blocking query that returns a boolean decoded from an int.
					mRemote.transact(TRANSACTION_isInCalling, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public List<String> getA2dpConnectedAddress()
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<String> _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getA2dpConnectedAddress, _data, _reply,
							0);
					_reply.readException();
					// A null list from the service comes back as null here, as with the other
					// address queries.
					_result = _reply.createStringArrayList();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}

	/**
	 * pbap
	 */
	// ===========================Pbap APIs
	void fuzzyQuery(String pkn, String address, int type, String key)
			throws RemoteException;

	/**
	 * One-way when called remotely: returns before the sync begins, so completion is only visible
	 * through isPbapSyncing or whatever the implementation reports elsewhere.
	 */
	void syncPbapFromPhone(String address, int type) throws RemoteException;


	void loadPbapFromDB(String pkn, String address, int type)
			throws RemoteException;

	/**
	 * Blocking, so a remote call waits for the service's answer about the given address.
	 */
	boolean isPbapSyncing(String address) throws RemoteException;

	void registerPbapCallBack(String pkn, IBtPbapCallback callback)
			throws RemoteException;

	/**
	 * Identifies the registration only by the pkn string given to registerPbapCallBack.
	 */
	void unRegisterPbapCallBack(String pkn) throws RemoteException;

	/**
	 * Remote callers may receive null as well as an empty list.
	 */
	List<String> getPbapConnectedAddress() throws RemoteException;

	// ===========================callInfoList
	List<SVCallInfo> getCallInfoList(String address)
			throws RemoteException;

	// ==========================HFP
	void registerHfpCallBack(String pkn, IBtHfpCallback callback)
			throws RemoteException;
	
	/**
	 * Sends only pkn, so the service matches it against the string given to registerHfpCallBack.
	 */
	void unRegisterHfpCallBack(String pkn) throws RemoteException;


	/**
	 * Remote calls return before the call is placed; exceptions from the implementation never
	 * reach remote callers.
	 */
	void dial(String address, String number) throws RemoteException;

	void acceptCall(String address, int flag) throws RemoteException;

	void rejectCall(String address) throws RemoteException;

	void terminateCall(String address) throws RemoteException;

	void sendDTMF(String address, byte code) throws RemoteException;

	/**
	 * Returns an int whose values are defined by the implementation; it passes through the wire
	 * unchanged.
	 */
	int getAudioState(String address) throws RemoteException;

	void connectAudio(String address) throws RemoteException;

	void disconnectAudio(String address) throws RemoteException;

	/**
	 * Boolean result, crossing the wire as 1 or 0.
	 */
	boolean isMicrophoneMute() throws RemoteException;

	void setMicrophoneMute(boolean mute) throws RemoteException;


	List<String> getHfpConnectedAddress() throws RemoteException;

	/**
	 * BT ADMIN
	 */
	// ===========================get information
	String getName() throws RemoteException;

	/**
	 * One-way when remote, so a later getName may still return the old value.
	 */
	void setName(String name) throws RemoteException;


	String getAddress() throws RemoteException;

	/**
	 * Both values are ints passed unchanged, mode first and duration second.
	 */
	void setScanMode(int scanMode, int duration) throws RemoteException;

	int getScanMode() throws RemoteException;


	void startDiscovery() throws RemoteException;

	void cancelDiscovery() throws RemoteException;

	boolean isDiscovering() throws RemoteException;

	boolean isEnable() throws RemoteException;

	/**
	 * Remote callers may receive null or a list possibly containing null elements, since the
	 * typed-list format allows both.
	 */
	List<SVDevice> getPairDeviceList() throws RemoteException;

	void enable() throws RemoteException;


	void disable() throws RemoteException;


	// =================================get profile connect state
	boolean isProfileConnected(int profile) throws RemoteException;


	/**
	 * May return null to a remote caller, since null strings cross the parcel unchanged.
	 */
	String getMasterDeviceAddress() throws RemoteException;

	/**
	 * register all Bt Interface callback so it can used for
	 * Bluetooth-core-application-communication.
	 * 
	 * @param pkn
	 * @param callback
	 * @throws RemoteException
	 */
	void registerCommonCallBack(String pkn, IBtCommonCallback callback)
			throws RemoteException;

	/**
	 * Unregister callback from Bluetooth-core
	 * 
	 * @param pkn
	 * @throws RemoteException
	 */
	void unRegisterCommonCallBack(String pkn) throws RemoteException;

	/**
	 * MAP
	 */
	void registerMapCallback(String pkn, IBtMapCallback callback)
			throws RemoteException;

	/**
	 * Sends only pkn, matched against the string given to registerMapCallback.
	 */
	void unRegisterMapCallback(String pkn) throws RemoteException;

	List<String> getMapConnectedAddress() throws RemoteException;

	void connectMap(String address) throws RemoteException;

	void disconnectMap(String address) throws RemoteException;

	/**
	 * All four arguments are strings read in order, so an argument swapped by a caller would not
	 * be caught by their types.
	 */
	void sendMessage(String address, String sendScheme, String number,
			String content) throws RemoteException;

	void loadUnreadMessages(String address) throws RemoteException;

	/**
	 * The max count is passed as given; no bound is applied before it reaches the implementation.
	 */
	void downloadMessages(String address, int max) throws RemoteException;

	void cancelDownloading(String address) throws RemoteException;

	void registerNotification(String address, boolean enabled)
			throws RemoteException;

	void setMessageProperty(String address, String handle, int status)
			throws RemoteException;

	/**
	 * Memory
	 */
	// Memory ==========================================
	void setMemoryString(String key, String value) throws RemoteException;

	/**
	 * Memory setters are one-way when remote, so a following getter may still return the old
	 * value.
	 */
	void setMemoryInt(String key, int value) throws RemoteException;

	void setMemoryBoolean(String key, boolean value) throws RemoteException;

	void setMemoryLong(String key, long value) throws RemoteException;

	void setMemoryFloat(String key, float value) throws RemoteException;

	String getMemoryString(String key, String defaultValue)
			throws RemoteException;

	/**
	 * The default is evaluated by the service, not by the Proxy; the Proxy only returns what the
	 * service sends.
	 */
	int getMemoryInt(String key, int defaultValue) throws RemoteException;

	boolean getMemoryBoolean(String key, boolean defaultValue)
			throws RemoteException;

	long getMemoryLong(String key, long defaultValue) throws RemoteException;

	float getMemoryFloat(String key, float defaultValue) throws RemoteException;

	/**
	 * SharedPreference
	 */
	// SharedPreference ==========================================
	void setSharedPreferenceString(String key, String value)
			throws RemoteException;

	/**
	 * One-way when remote, like the memory setters.
	 */
	void setSharedPreferenceInt(String key, int value) throws RemoteException;

	void setSharedPreferenceBoolean(String key, boolean value)
			throws RemoteException;

	String getSharedPreferenceString(String key, String defaultValue)
			throws RemoteException;

	int getSharedPreferenceInt(String key, int defaultValue)
			throws RemoteException;

	boolean getSharedPreferenceBoolean(String key, boolean defaultValue)
			throws RemoteException;

	/**
	 * Remote callers get null when the service returned null, signalled by the leading 0 flag.
	 */
	SVDevice getMasterDevice() throws RemoteException;

	/**
	 * One-way when remote; nothing signals when the clearing completes.
	 */
	void clearCurrentDeviceDBCached() throws RemoteException;
	
	void registerA2dpCallback(String pkn, IBtA2dpCallback callback)
			throws RemoteException;

	void unRegisterA2dpCallback(String pkn) throws RemoteException;

	/**
	 * Blocking boolean query for the given address.
	 */
	boolean isPbapConnected(String address) throws RemoteException;

	boolean isA2dpConnected(String address) throws RemoteException;

	boolean isCallLogSyncing(String address) throws RemoteException;

	boolean isContactSyncing(String address) throws RemoteException;

	boolean isInCalling(String address) throws RemoteException;

	/**
	 * Remote callers may receive null as well as an empty list.
	 */
	List<String> getA2dpConnectedAddress() throws RemoteException;
}
