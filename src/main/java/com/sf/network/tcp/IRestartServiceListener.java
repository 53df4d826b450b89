/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.sf.network.tcp;
public interface IRestartServiceListener extends android.os.IInterface
{
  /** Default implementation for IRestartServiceListener. */
  public static class Default implements com.sf.network.tcp.IRestartServiceListener
  {
    /**
     * Ignores the restart request, and asBinder returns null, so no binder backs this object.
     */
    @Override public void onRestartService(java.lang.String ip) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.sf.network.tcp.IRestartServiceListener
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface hand it
      // straight back to callers in the same process, so no parcel is written.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.sf.network.tcp.IRestartServiceListener interface,
     * generating a proxy if needed.
     */
    public static com.sf.network.tcp.IRestartServiceListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A non-null match means the binder lives in this process; otherwise each call goes through
      // a Proxy that writes parcels.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.sf.network.tcp.IRestartServiceListener))) {
        return ((com.sf.network.tcp.IRestartServiceListener)iin);
      }
      return new com.sf.network.tcp.IRestartServiceListener.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only user call codes carry an interface token, and enforceInterface throws if the token
      // does not match DESCRIPTOR. System codes such as INTERFACE_TRANSACTION are not checked.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers with the descriptor so a caller can learn which interface this binder speaks.
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_onRestartService:
        {
          java.lang.String _arg0;
          // Reads the ip in the same position where Proxy wrote it, right after the token; it may
          // be null.
          _arg0 = data.readString();
          this.onRestartService(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes this interface does not define go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements com.sf.network.tcp.IRestartServiceListener
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onRestartService(java.lang.String ip) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          // The token first and the ip second; onTransact reads them in this order, so both sides
          // must change together.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(ip);
          // Flags 0 makes a two-way call that blocks until the remote side returns.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onRestartService, _data, _reply, 0);
          // Rethrows here any exception that the remote side wrote into the reply.
          _reply.readException();
        }
        finally {
          // Both parcels go back to the pool even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Call codes start at FIRST_CALL_TRANSACTION, and each method has a fixed offset that the Stub
     * and Proxy must share.
     */
    static final int TRANSACTION_onRestartService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  /**
   * The token that both sides compare on every user call.
   */
  public static final java.lang.String DESCRIPTOR = "com.sf.network.tcp.IRestartServiceListener";
  public void onRestartService(java.lang.String ip) throws android.os.RemoteException;
}
