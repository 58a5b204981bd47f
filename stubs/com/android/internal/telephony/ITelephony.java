/*
 * Stand-in for Android's hidden telephony binder interface ITelephony (not in the SDK), declared
 * here with the calls the app makes, as an AIDL-style interface: Stub.asInterface gives the local
 * object or a proxy that calls the "phone" service's binder through transact.
 */
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Declares seven telephony calls binder-style: Stub.asInterface returns the local object or a
 * Proxy that sends each call through transact. Generated AIDL numbers its codes by the declaration
 * order of the service's own AIDL file, while these count up from FIRST_CALL_TRANSACTION in this
 * file's order, so a call reaches the intended method only where both orders agree.
 */
public interface ITelephony extends IInterface {

    boolean isRadioOn() throws RemoteException;

    void answerRingingCall() throws RemoteException;

    boolean isRinging() throws RemoteException;

    boolean isOffhook() throws RemoteException;

    boolean endCall() throws RemoteException;

    boolean isIdle() throws RemoteException;

    boolean showCallScreenWithDialpad(boolean showDialpad) throws RemoteException;

    /**
     * Unlike a generated Stub, this one has no onTransact, so a subclass never dispatches incoming
     * calls to its methods.
     */
    abstract class Stub extends Binder implements ITelephony {
        private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";
        static final int TRANSACTION_isRadioOn = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_answerRingingCall = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isRinging = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isOffhook = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_endCall = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isIdle = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_showCallScreenWithDialpad = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITelephony asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ITelephony) {
                return (ITelephony) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ITelephony {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends the call with an optional boolean argument; returns the reply's int, 0 if none. */
            private int call(int code, Boolean arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        data.writeInt(arg ? 1 : 0);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.dataAvail() > 0 ? reply.readInt() : 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isRadioOn() throws RemoteException {
                return call(TRANSACTION_isRadioOn, null) != 0;
            }

            @Override
            public void answerRingingCall() throws RemoteException {
                call(TRANSACTION_answerRingingCall, null);
            }

            @Override
            public boolean isRinging() throws RemoteException {
                return call(TRANSACTION_isRinging, null) != 0;
            }

            @Override
            public boolean isOffhook() throws RemoteException {
                return call(TRANSACTION_isOffhook, null) != 0;
            }

            @Override
            public boolean endCall() throws RemoteException {
                return call(TRANSACTION_endCall, null) != 0;
            }

            @Override
            public boolean isIdle() throws RemoteException {
                return call(TRANSACTION_isIdle, null) != 0;
            }

            @Override
            public boolean showCallScreenWithDialpad(boolean showDialpad) throws RemoteException {
                return call(TRANSACTION_showCallScreenWithDialpad, showDialpad) != 0;
            }
        }
    }
}
