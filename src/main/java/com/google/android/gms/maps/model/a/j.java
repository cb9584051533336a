/*
 * Binder interface whose methods read or set values of type float, boolean, int, String, LatLng
 * and LatLngBounds, plus a com.google.android.gms.c.c handle. Each method declares RemoteException
 * because the call may cross a process boundary.
 */
package com.google.android.gms.maps.model.a;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface j extends android.os.IInterface
{

    public abstract void a()
        throws android.os.RemoteException;

    public abstract void a(float f)
        throws android.os.RemoteException;

    public abstract void a(float first, float second)
        throws android.os.RemoteException;

    /**
     * Takes the same com.google.android.gms.c.c type that d's methods return, so a handle produced
     * there can be passed in here.
     */
    public abstract void a(com.google.android.gms.c.c obj)
        throws android.os.RemoteException;

    public abstract void a(LatLng latlng)
        throws android.os.RemoteException;

    public abstract void a(LatLngBounds bounds)
        throws android.os.RemoteException;

    public abstract void a(boolean flag)
        throws android.os.RemoteException;

    /**
     * Takes another instance of this same interface and answers with a boolean computed by the
     * implementation.
     */
    public abstract boolean a(j other)
        throws android.os.RemoteException;

    public abstract String b()
        throws android.os.RemoteException;

    public abstract void b(float f)
        throws android.os.RemoteException;

    public abstract LatLng c()
        throws android.os.RemoteException;

    public abstract void c(float f)
        throws android.os.RemoteException;

    public abstract float d()
        throws android.os.RemoteException;

    public abstract void d(float f)
        throws android.os.RemoteException;

    public abstract float e()
        throws android.os.RemoteException;

    public abstract LatLngBounds f()
        throws android.os.RemoteException;

    public abstract float g()
        throws android.os.RemoteException;

    public abstract float h()
        throws android.os.RemoteException;

    public abstract boolean i()
        throws android.os.RemoteException;

    public abstract float j()
        throws android.os.RemoteException;

    public abstract int k()
        throws android.os.RemoteException;
}
