/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.sf.network.tcp;
/**
 * Defines the Binder interface through which a client controls a push connection service. Its
 * calls cover the channel id, alias and tag binding, starting and stopping push, message
 * confirmation, reconnection, keep-alive, foreground state, logging, stopping, IP reset and a
 * restart listener. A caller turns the service's IBinder into this interface with
 * Stub.asInterface, which gives the local object itself or a Proxy. The Proxy writes the
 * descriptor token and the arguments into a Parcel and sends a numbered transaction. On the
 * service side, which extends Stub, onTransact reads them back in the same order, calls the real
 * method, and writes an exception slot followed by any result.
 */
public interface IConnManager extends android.os.IInterface
{
  /** Default implementation for IConnManager. */
  public static class Default implements com.sf.network.tcp.IConnManager
  {
    @Override public java.lang.String getChannelId() throws android.os.RemoteException
    {
      return null;
    }
    @Override public void bindAlias(java.lang.String alias) throws android.os.RemoteException
    {
    }
    @Override public void bindTags(java.lang.String tags) throws android.os.RemoteException
    {
    }
    @Override public void startPush() throws android.os.RemoteException
    {
    }
    @Override public void stopPush() throws android.os.RemoteException
    {
    }
    @Override public void confirmMsg(long msgId) throws android.os.RemoteException
    {
    }
    @Override public boolean isStart() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void reConn(java.lang.String ip) throws android.os.RemoteException
    {
    }
    @Override public void setKeepAlive(boolean keepAlive) throws android.os.RemoteException
    {
    }
    @Override public void setForeground(int isForeground) throws android.os.RemoteException
    {
    }
    @Override public void refreshXlog() throws android.os.RemoteException
    {
    }
    @Override public void stopService() throws android.os.RemoteException
    {
    }
    @Override public void resetUpdateIp() throws android.os.RemoteException
    {
    }
    @Override public void registerRestartServiceListener(com.sf.network.tcp.IRestartServiceListener listener) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.sf.network.tcp.IConnManager
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // attachInterface stores this object under DESCRIPTOR, so queryLocalInterface on this binder
      // returns it and callers in the same process skip parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.sf.network.tcp.IConnManager interface,
     * generating a proxy if needed.
     */
    public static com.sf.network.tcp.IConnManager asInterface(android.os.IBinder obj)
    {
      // A null binder yields null and not a proxy, so callers must check the result.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // When the binder lives in this process, the Stub itself comes back and each call runs
      // directly as a plain method call.
      if (((iin!=null)&&(iin instanceof com.sf.network.tcp.IConnManager))) {
        return ((com.sf.network.tcp.IConnManager)iin);
      }
      // For a binder in another process, each call on the returned proxy becomes a blocking
      // transact.
      return new com.sf.network.tcp.IConnManager.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      // The stub itself is the binder that the service hands out to clients.
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only user call codes carry the token. enforceInterface throws SecurityException when the
      // token written by the Proxy does not match DESCRIPTOR.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // INTERFACE_TRANSACTION is a system code outside the call range, answered with the
        // descriptor string and with no token check.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      // Each case must read the arguments in exactly the order and types the Proxy wrote them, or
      // every later value is shifted.
      switch (code)
      {
        case TRANSACTION_getChannelId:
        {
          java.lang.String _result = this.getChannelId();
          // The exception slot comes before the result, because the Proxy calls readException
          // first and only then reads the value.
          reply.writeNoException();
          reply.writeString(_result);
          break;
        }
        case TRANSACTION_bindAlias:
        {
          java.lang.String _arg0;
          // readString gives null when the caller passed null, and the null goes on to bindAlias
          // unchanged.
          _arg0 = data.readString();
          this.bindAlias(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_bindTags:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.bindTags(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_startPush:
        {
          this.startPush();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_stopPush:
        {
          this.stopPush();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_confirmMsg:
        {
          long _arg0;
          // The long is read as 8 bytes to match writeLong on the Proxy side.
          _arg0 = data.readLong();
          this.confirmMsg(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_isStart:
        {
          boolean _result = this.isStart();
          reply.writeNoException();
          // The boolean travels as the int 1 or 0.
          reply.writeInt(((_result)?(1):(0)));
          break;
        }
        case TRANSACTION_reConn:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.reConn(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_setKeepAlive:
        {
          boolean _arg0;
          // Any non-zero int counts as true here.
          _arg0 = (0!=data.readInt());
          this.setKeepAlive(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_setForeground:
        {
          int _arg0;
          // The int is passed on as sent, with no range check.
          _arg0 = data.readInt();
          this.setForeground(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_refreshXlog:
        {
          this.refreshXlog();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_stopService:
        {
          this.stopService();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_resetUpdateIp:
        {
          this.resetUpdateIp();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_registerRestartServiceListener:
        {
          com.sf.network.tcp.IRestartServiceListener _arg0;
          // The listener arrives as a binder and is turned back into an IRestartServiceListener
          // through its own Stub.asInterface.
          _arg0 = com.sf.network.tcp.IRestartServiceListener.Stub.asInterface(data.readStrongBinder());
          this.registerRestartServiceListener(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes this interface does not know go to Binder.onTransact, which handles the system
          // codes and returns false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true tells the Binder runtime that the call was handled and the reply should be
      // sent.
      return true;
    }
    /**
     * Client side of the interface. Each call obtains two Parcels, writes the token and the
     * arguments, transacts, reads the exception slot and any result, and recycles both Parcels.
     */
    private static class Proxy implements com.sf.network.tcp.IConnManager
    {
      /**
       * The service's binder, and the only state the proxy holds.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      /**
       * Returns the same token that every call writes first.
       */
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public java.lang.String getChannelId() throws android.os.RemoteException
      {
        // Parcels come from a pool and must go back through recycle.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          // The token goes first because the Stub's enforceInterface reads it before any argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          // With flags 0 the call is two-way: the thread blocks until the service's onTransact
          // returns, so calling from the main thread waits on the service.
          boolean _status = mRemote.transact(Stub.TRANSACTION_getChannelId, _data, _reply, 0);
          // readException rethrows an exception that the service wrote into the reply, and returns
          // normally after writeNoException.
          _reply.readException();
          // The result can be null, for instance when the service returns null.
          _result = _reply.readString();
        }
        finally {
          // The finally block recycles both Parcels even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void bindAlias(java.lang.String alias) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The argument order here must match the read order in the Stub's bindAlias case.
          _data.writeString(alias);
          boolean _status = mRemote.transact(Stub.TRANSACTION_bindAlias, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void bindTags(java.lang.String tags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(tags);
          boolean _status = mRemote.transact(Stub.TRANSACTION_bindTags, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void startPush() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_startPush, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void stopPush() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_stopPush, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void confirmMsg(long msgId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The id is written as a long, which the Stub reads back with readLong.
          _data.writeLong(msgId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_confirmMsg, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isStart() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isStart, _data, _reply, 0);
          _reply.readException();
          // The Stub writes 1 or 0, so any non-zero int reads as true.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void reConn(java.lang.String ip) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The string is sent as given, and a null ip arrives as null.
          _data.writeString(ip);
          boolean _status = mRemote.transact(Stub.TRANSACTION_reConn, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setKeepAlive(boolean keepAlive) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The boolean is sent as 1 or 0 because the Parcel carries it as an int.
          _data.writeInt(((keepAlive)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setKeepAlive, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setForeground(int isForeground) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The raw int is sent with no mapping to a boolean.
          _data.writeInt(isForeground);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setForeground, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void refreshXlog() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_refreshXlog, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void stopService() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_stopService, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void resetUpdateIp() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_resetUpdateIp, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registerRestartServiceListener(com.sf.network.tcp.IRestartServiceListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeStrongInterface writes listener.asBinder(), or a null binder when listener is
          // null.
          _data.writeStrongInterface(listener);
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerRestartServiceListener, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Each code is FIRST_CALL_TRANSACTION, which is 1, plus the method's position: bindAlias is 2
     * and registerRestartServiceListener is 14. Both sides must use the same table, or a call
     * lands on the wrong method.
     */
    static final int TRANSACTION_getChannelId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_bindAlias = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_bindTags = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_startPush = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_stopPush = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_confirmMsg = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_isStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_reConn = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_setKeepAlive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_setForeground = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_refreshXlog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_stopService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_resetUpdateIp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_registerRestartServiceListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
  }
  /**
   * Both sides compare this token, and queryLocalInterface looks it up, so it must match on the
   * client and the service.
   */
  public static final java.lang.String DESCRIPTOR = "com.sf.network.tcp.IConnManager";
  /**
   * Through the Proxy, any of these calls may throw RemoteException, for example when the
   * service's process has died.
   */
  public java.lang.String getChannelId() throws android.os.RemoteException;
  public void bindAlias(java.lang.String alias) throws android.os.RemoteException;
  public void bindTags(java.lang.String tags) throws android.os.RemoteException;
  public void startPush() throws android.os.RemoteException;
  public void stopPush() throws android.os.RemoteException;
  /**
   * Confirms a message by its long id.
   */
  public void confirmMsg(long msgId) throws android.os.RemoteException;
  public boolean isStart() throws android.os.RemoteException;
  public void reConn(java.lang.String ip) throws android.os.RemoteException;
  public void setKeepAlive(boolean keepAlive) throws android.os.RemoteException;
  /**
   * Takes an int and not a boolean, and the value is passed unchanged in both directions.
   */
  public void setForeground(int isForeground) throws android.os.RemoteException;
  public void refreshXlog() throws android.os.RemoteException;
  public void stopService() throws android.os.RemoteException;
  public void resetUpdateIp() throws android.os.RemoteException;
  /**
   * The listener crosses the process boundary as a binder, which the receiving side turns back
   * into an interface.
   */
  public void registerRestartServiceListener(com.sf.network.tcp.IRestartServiceListener listener) throws android.os.RemoteException;
}
