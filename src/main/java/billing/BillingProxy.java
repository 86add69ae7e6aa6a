package billing;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy class for making calls to a remote binder interface.
 */
public class BillingProxy implements IInterface {
	/**
	 * Identifies which kind of proxy this instance is.
	 */
	public final int kind;

	/**
	 * The remote binder the calls are made on.
	 */
	public final IBinder remote;

	/**
	 * The interface's descriptor.
	 */
	public final String descriptor;

	/**
	 * Creates a proxy for the in-app billing service.
	 *
	 * @param remote the remote communication interface.
	 */
	public BillingProxy(IBinder remote) {
		// This constructor always uses kind 3; the descriptor must match the remote stub's, or its
		// token check rejects every call.
		this.kind = 3;
		this.remote = remote;
		this.descriptor = "com.android.vending.billing.IInAppBillingService";
	}

	/**
	 * The constructor.
	 *
	 * @param remote     the remote communication interface.
	 * @param descriptor the interface descriptor.
	 * @param kind       the kind of proxy.
	 */
	public BillingProxy(IBinder remote, String descriptor, int kind) {
		this.kind = kind;
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	public void transactNoReply(int code, Parcel data) {
		try {
			Parcel reply = Parcel.obtain();
			try {
				this.remote.transact(code, data, reply, 0);
				// Rethrows an exception that the remote side wrote into the reply.
				reply.readException();
			} finally {
				// Both parcels are recycled here, so the caller must not use data after this call.
				data.recycle();
				reply.recycle();
			}
		} catch (Throwable e) {
			// RemoteException escapes unwrapped even though this method declares no checked
			// exceptions.
			throw sneakyThrow(e);
		}
	}

	public void transactOneway(int code, Parcel data) throws RemoteException {
		try {
			// A oneway call has no reply parcel and returns without waiting for the remote side.
			this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}

	public Parcel transactForReply(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			this.remote.transact(code, data, reply, 0);
			reply.readException();
		} catch (RuntimeException e) {
			// If readException rethrows a remote runtime exception, the reply is recycled before
			// rethrowing; on success the caller owns the returned reply and must recycle it.
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}

		return reply;
	}

	public Parcel transactForReplyChecked(int code, Parcel data) {
		try {
			Parcel reply = Parcel.obtain();
			try {
				this.remote.transact(code, data, reply, 0);
				reply.readException();
			} catch (RuntimeException e) {
				reply.recycle();
				throw e;
			} finally {
				data.recycle();
			}

			return reply;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public Parcel transactForReplyUnchecked(int code, Parcel data) {
		try {
			Parcel reply = Parcel.obtain();
			try {
				this.remote.transact(code, data, reply, 0);
				reply.readException();
			} catch (RuntimeException e) {
				reply.recycle();
				throw e;
			} finally {
				data.recycle();
			}

			return reply;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public void transactOnewayChecked(int code, Parcel data) {
		try {
			try {
				this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
			} finally {
				data.recycle();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public void transactNoReplyChecked(int code, Parcel data) {
		try {
			Parcel reply = Parcel.obtain();
			try {
				this.remote.transact(code, data, reply, 0);
				reply.readException();
			} finally {
				data.recycle();
				reply.recycle();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Every request parcel starts with the interface token so that the stub's token check accepts
	 * it.
	 */
	public Parcel newTokenParcel() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(this.descriptor);
		return parcel;
	}

	public Parcel newParcelWithToken() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(this.descriptor);
		return parcel;
	}

	public Parcel newDescriptorParcel() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(this.descriptor);
		return parcel;
	}

	/**
	 * Rethrows the given throwable unchanged, even when it is a checked exception.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so any Throwable, checked or not, leaves unchanged; the return type
		// only lets callers write throw.
		throw (T) thrown;
	}
}
