/*
 * Defines a two-call binder interface and the code that carries it across processes: Stub is the
 * receiving side, which unpacks each call in onTransact and invokes the subclass's method, while
 * Proxy is the calling side, which packs the arguments into a Parcel and sends them through the
 * remote binder. Both sides must agree on the descriptor, the transaction codes and the argument
 * layout: the interface token first, then for each argument an int flag (1 present, 0 null)
 * followed by the object itself.
 */
package com.valvirex.prxbus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMsgSender extends IInterface
{
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements IMsgSender
	{
		@SuppressWarnings("None")
        private static final String DESCRIPTOR = "com.valvirex.prxbus.IMsgSender";

		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			// Registering under DESCRIPTOR lets queryLocalInterface find this object when a caller
			// in the same process holds the binder.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into a com.valvirex.prxbus.IMsgSender interface,
		 * generating a proxy if needed.
		 */
		public static IMsgSender asInterface(IBinder obj)
		{
			if((obj == null))
			{
				return null;
			}
			// A non-null result means the binder is a local Stub, so calls are made directly
			// without parceling; otherwise a Proxy wraps the remote binder.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if(((iin != null) && (iin instanceof IMsgSender)))
			{
				return ((IMsgSender)iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch(code)
			{
				// Standard query for the interface name, answered with DESCRIPTOR.
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_registerCallback:
				{
					// Throws if the caller did not write the same interface token first, rejecting
					// calls meant for another interface.
					data.enforceInterface(DESCRIPTOR);
					Messenger _arg0;
					// Proxy writes this flag: 0 means the argument was null and no object follows.
					if((0 != data.readInt()))
					{
						_arg0 = Messenger.CREATOR.createFromParcel(data);
					}
					else
					{
						_arg0 = null;
					}
					this.registerCallback(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_post:
				{
					data.enforceInterface(DESCRIPTOR);
					Messenger _arg0;
					if((0 != data.readInt()))
					{
						_arg0 = Messenger.CREATOR.createFromParcel(data);
					}
					else
					{
						_arg0 = null;
					}
					Message _arg1;
					// Arguments are read in the order Proxy wrote them: the caller first, then the
					// message.
					if((0 != data.readInt()))
					{
						_arg1 = Message.CREATOR.createFromParcel(data);
					}
					else
					{
						_arg1 = null;
					}
					this.post(_arg0, _arg1);
					reply.writeNoException();
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IMsgSender
		{
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return mRemote;
			}

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@SuppressWarnings("None")
            @Override
			public void registerCallback(Messenger callback) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					// Must come first because onTransact checks it with enforceInterface before
					// reading any argument.
					_data.writeInterfaceToken(DESCRIPTOR);
					if((callback != null))
					{
						_data.writeInt(1);
						callback.writeToParcel(_data, 0);
					}
					else
					{
						_data.writeInt(0);
					}
					// Flags 0 makes a blocking call that waits for the reply parcel.
					mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
					// Rethrows on this side any exception the remote method reported through the
					// reply.
					_reply.readException();
				}
				finally
				{
					// Both parcels go back to the pool whether or not the call threw.
					_reply.recycle();
					_data.recycle();
				}
			}

			@SuppressWarnings("None")
            @Override
			public void post(Messenger caller, Message msg) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					if((caller != null))
					{
						_data.writeInt(1);
						caller.writeToParcel(_data, 0);
					}
					else
					{
						_data.writeInt(0);
					}
					if((msg != null))
					{
						_data.writeInt(1);
						msg.writeToParcel(_data, 0);
					}
					else
					{
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_post, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * These codes are matched in onTransact, so both processes must be built with the same
		 * values.
		 */
		@SuppressWarnings("None")
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION);
		@SuppressWarnings("None")
        static final int TRANSACTION_post = (IBinder.FIRST_CALL_TRANSACTION + 1);
	}

	public void registerCallback(Messenger caller) throws RemoteException;

	public void post(Messenger caller, Message msg) throws RemoteException;
}
