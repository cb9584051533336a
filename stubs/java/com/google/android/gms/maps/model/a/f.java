// Stand-in for Google Play services' proxy that e.a() wraps a remote binder in: each d call is
// sent to the binder with IBinder.transact under the code and arguments e.onTransact reads, and
// the reply's binder comes back as a c (the local one when the binder is in this process).
package com.google.android.gms.maps.model.a;

final class f
    implements d
{

    private final android.os.IBinder a;

    f(android.os.IBinder ibinder)
    {
        a = ibinder;
    }

    public android.os.IBinder asBinder()
    {
        return a;
    }

    private static android.os.Parcel data()
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return parcel;
    }

    private static android.os.Parcel data(String s)
    {
        android.os.Parcel parcel = data();
        parcel.writeString(s);
        return parcel;
    }

    private com.google.android.gms.c.c call(int code, android.os.Parcel parcel)
        throws android.os.RemoteException
    {
        android.os.Parcel reply = android.os.Parcel.obtain();
        try
        {
            a.transact(code, parcel, reply, 0);
            reply.readException();
            final android.os.IBinder binder = reply.readStrongBinder();
            if (binder == null)
                return null;
            // Looks for a local object under the binder's own descriptor, which costs a call
            // across processes when the binder is remote. Play services instead asks under the
            // fixed descriptor of its handle interface. When nothing local is found, it wraps the
            // binder in its handle proxy, not a bare c as below.
            android.os.IInterface iinterface = binder.queryLocalInterface(binder.getInterfaceDescriptor());
            if (iinterface instanceof com.google.android.gms.c.c)
                return (com.google.android.gms.c.c)iinterface;
            return () -> binder;
        } finally
        {
            reply.recycle();
            parcel.recycle();
        }
    }

    public com.google.android.gms.c.c a()
        throws android.os.RemoteException
    {
        return call(4, data());
    }

    public com.google.android.gms.c.c a(float f1)
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = data();
        parcel.writeFloat(f1);
        return call(5, parcel);
    }

    public com.google.android.gms.c.c a(int i)
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = data();
        parcel.writeInt(i);
        return call(1, parcel);
    }

    public com.google.android.gms.c.c a(android.graphics.Bitmap bitmap)
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = data();
        if (bitmap != null)
        {
            parcel.writeInt(1);
            bitmap.writeToParcel(parcel, 0);
        } else
        {
            parcel.writeInt(0);
        }
        return call(6, parcel);
    }

    public com.google.android.gms.c.c a(String s)
        throws android.os.RemoteException
    {
        return call(2, data(s));
    }

    public com.google.android.gms.c.c b(String s)
        throws android.os.RemoteException
    {
        return call(3, data(s));
    }

    public com.google.android.gms.c.c c(String s)
        throws android.os.RemoteException
    {
        return call(7, data(s));
    }
}
