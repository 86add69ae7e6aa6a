package billing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base binder stub that checks the interface token before dispatching a transaction.
 */
public class BillingStub extends Binder implements IInterface {
	/**
	 * The constructor.
	 *
	 * @param descriptor the interface descriptor.
	 */
	public BillingStub(String descriptor) {
		// Registering the descriptor makes queryLocalInterface return this stub for callers in the
		// same process.
		this.attachInterface(this, descriptor);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		boolean handled;
		// Codes above the last user transaction code are left to Binder itself.
		if (code > 0x00ffffff) {
			handled = super.onTransact(code, data, reply, flags);
		} else {
			// User transactions must begin with this stub's interface token; a parcel written for
			// another descriptor is rejected here before dispatchTransaction reads it.
			data.enforceInterface(getInterfaceDescriptor());
			handled = false;
		}

		if (handled) {
			return true;
		}

		return dispatchTransaction(code, data, reply, flags);
	}

	/**
	 * Handles a transaction that was not handled by Binder itself.
	 *
	 * @param code  the message identifier.
	 * @param data  the data to read.
	 * @param reply the data to send as a reply.
	 * @param flags the flags for reading messages.
	 * @return <code>true</code> if this message was handled, or <code>false</code> otherwise.
	 */
	public boolean dispatchTransaction(int code, Parcel data, Parcel reply,
			int flags) {
		// Subclasses override this; the base stub handles no codes, so every user transaction
		// reports false.
		return false;
	}
}
