/*
 * Options holder whose a is always null and whose set b starts empty; only code in this package
 * can construct it.
 */
package com.google.android.gms.plus;

import java.util.HashSet;
import java.util.Set;

public final class e
    implements com.google.android.gms.common.api.f
{

    final String a = null;
    final Set b = new HashSet();

    private e()
    {
    }

    e(byte ignored)
    {
        this();
    }
}
