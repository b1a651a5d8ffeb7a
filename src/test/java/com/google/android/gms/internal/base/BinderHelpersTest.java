/*
 * Checks the binder helper pair in one process. A client wraps a local receiver and writes an
 * interface token into a parcel. A call reaches the receiver's dispatch only when the client's
 * token matches the descriptor the receiver was built with; with any other token the call throws
 * SecurityException.
 */
package com.google.android.gms.internal.base;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class BinderHelpersTest {
    /**
     * Keeps the last transaction code and the string read from its data, so the tests can see
     * whether dispatch ran at all.
     */
    static class Receiver extends zab {
        int code;
        String data;

        Receiver() {
            super("app.translation.IService");
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            this.data = data.readString();
            reply.writeNoException();
            return true;
        }
    }

    @Test
    public void callWithItsTokenReachesTheReceiver() throws Exception {
        Receiver receiver = new Receiver();
        zaa client = new zaa(receiver, "app.translation.IService");
        Parcel data = client.obtainAndWriteInterfaceToken();
        data.writeString("hola");
        client.transactAndReadException(7, data);
        assertEquals(7, receiver.code);
        assertEquals("hola", receiver.data);
    }

    @Test
    public void callWithAnotherTokenIsRefused() {
        Receiver receiver = new Receiver();
        zaa client = new zaa(receiver, "app.translation.IOther");
        Parcel data = client.obtainAndWriteInterfaceToken();
        data.writeString("hola");
        assertThrows(SecurityException.class, () -> client.transactAndReadException(7, data));
        // data is still null, so the refused call never reached dispatchTransaction.
        assertEquals(null, receiver.data);
    }
}
