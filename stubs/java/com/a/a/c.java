// Stand-in for the Facebook SDK's dialog listener (named com.a.a.c as the game names it).
package com.a.a;

import android.os.Bundle;

public interface c {
    /** Completed, with the values the dialog returned. */
    void a(Bundle values);

    /** Failed with a Facebook error. */
    void a(f e);

    /** The dialog itself failed. */
    void a(a e);

    /** Cancelled by the user. */
    void a();
}
