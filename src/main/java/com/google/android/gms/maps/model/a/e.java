/*
 * Receiving-side stub for interface d. onTransact checks the descriptor, reads each call's
 * arguments from the incoming Parcel, invokes the matching abstract method a subclass provides,
 * and writes the result back as a binder. The static a(IBinder) works the other way: it turns a
 * received binder into a d, using the local object when one is registered in this process and
 * otherwise a new f around the binder. Subclasses only implement d's methods, and the argument
 * order read here must match the order the caller writes.
 */
package com.google.android.gms.maps.model.a;

public abstract class e extends android.os.Binder
    implements d
{

    /**
     * Returns null for a null binder, so callers must handle a null delegate.
     */
    public static d a(android.os.IBinder ibinder)
    {
        d delegate;
        if (ibinder == null)
        {
            delegate = null;
        } else
        {
            // queryLocalInterface yields an object only when this process registered one under the
            // descriptor; the instanceof check rejects an object of another type registered under
            // the same name.
            android.os.IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            if (iinterface != null && (iinterface instanceof d))
                delegate = (d)iinterface;
            else
                delegate = new f(ibinder);
        }
        return delegate;
    }

    /**
     * Codes 1 to 7 map to a(int), a(String), b(String), a(), a(float), a(Bitmap) and c(String);
     * unknown codes fall through to Binder's default handling, and handled ones return true.
     */
    public boolean onTransact(int i, android.os.Parcel parcel, android.os.Parcel reply, int j)
        throws android.os.RemoteException
    {
        boolean flag;
        switch (i)
        {
        default:
            flag = super.onTransact(i, parcel, reply, j);
            break;

        // interface descriptor query
        case 1598968902: 
            reply.writeString("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            flag = true;
            break;

        case 1:
        {
            // enforceInterface throws SecurityException if the caller wrote a different descriptor
            // token, so a mismatched caller fails before any argument is read.
            parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            com.google.android.gms.c.c result = a(parcel.readInt());
            // writeNoException precedes the binder so the caller reads a success header first; a
            // RemoteException thrown by the call above leaves onTransact instead.
            reply.writeNoException();
            android.os.IBinder resultBinder;
            // A null result is written as a null binder, which the caller reads back as null.
            if (result != null)
                resultBinder = result.asBinder();
            else
                resultBinder = null;
            reply.writeStrongBinder(resultBinder);
            flag = true;
            break;
        }

        case 2:
        {
            parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            com.google.android.gms.c.c result = a(parcel.readString());
            reply.writeNoException();
            android.os.IBinder resultBinder;
            if (result != null)
                resultBinder = result.asBinder();
            else
                resultBinder = null;
            reply.writeStrongBinder(resultBinder);
            flag = true;
            break;
        }

        case 3:
        {
            parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            com.google.android.gms.c.c result = b(parcel.readString());
            reply.writeNoException();
            android.os.IBinder resultBinder;
            if (result != null)
                resultBinder = result.asBinder();
            else
                resultBinder = null;
            reply.writeStrongBinder(resultBinder);
            flag = true;
            break;
        }

        case 4:
        {
            parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            com.google.android.gms.c.c result = a();
            reply.writeNoException();
            android.os.IBinder resultBinder;
            if (result != null)
                resultBinder = result.asBinder();
            else
                resultBinder = null;
            reply.writeStrongBinder(resultBinder);
            flag = true;
            break;
        }

        case 5:
        {
            parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            com.google.android.gms.c.c result = a(parcel.readFloat());
            reply.writeNoException();
            android.os.IBinder resultBinder;
            if (result != null)
                resultBinder = result.asBinder();
            else
                resultBinder = null;
            reply.writeStrongBinder(resultBinder);
            flag = true;
            break;
        }

        case 6:
        {
            parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            android.graphics.Bitmap bitmap = null;
            // A leading int flags whether a Bitmap follows: zero passes null to a(Bitmap), nonzero
            // means the Bitmap's parcel data comes next.
            if (parcel.readInt() != 0)
                bitmap = (android.graphics.Bitmap)android.graphics.Bitmap.CREATOR.createFromParcel(parcel);
            com.google.android.gms.c.c result = a(bitmap);
            reply.writeNoException();
            android.os.IBinder resultBinder;
            if (result != null)
                resultBinder = result.asBinder();
            else
                resultBinder = null;
            reply.writeStrongBinder(resultBinder);
            flag = true;
            break;
        }

        case 7:
        {
            parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            com.google.android.gms.c.c result = c(parcel.readString());
            reply.writeNoException();
            android.os.IBinder resultBinder;
            if (result != null)
                resultBinder = result.asBinder();
            else
                resultBinder = null;
            reply.writeStrongBinder(resultBinder);
            flag = true;
            break;
        }
        }
        return flag;
    }
}
