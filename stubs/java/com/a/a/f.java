// Stand-in for the Facebook SDK's Facebook error (named com.a.a.f as the game names it).
package com.a.a;

public class f extends RuntimeException {
}
