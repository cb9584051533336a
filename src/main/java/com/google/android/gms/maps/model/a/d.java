/*
 * Declares a binder interface whose seven methods each return a com.google.android.gms.c.c and may
 * throw RemoteException; e dispatches incoming transactions to these methods under a bitmap
 * descriptor factory delegate descriptor.
 */
package com.google.android.gms.maps.model.a;

public interface d extends android.os.IInterface
{
    
    public abstract com.google.android.gms.c.c a()
        throws android.os.RemoteException;

    public abstract com.google.android.gms.c.c a(float f)
        throws android.os.RemoteException;

    public abstract com.google.android.gms.c.c a(int i)
        throws android.os.RemoteException;

    public abstract com.google.android.gms.c.c a(android.graphics.Bitmap bitmap)
        throws android.os.RemoteException;

    public abstract com.google.android.gms.c.c a(String s)
        throws android.os.RemoteException;

    public abstract com.google.android.gms.c.c b(String s)
        throws android.os.RemoteException;

    public abstract com.google.android.gms.c.c c(String s)
        throws android.os.RemoteException;
}
