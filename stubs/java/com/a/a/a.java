// Stand-in for the Facebook SDK's dialog error (named com.a.a.a as the game names it).
package com.a.a;

public class a extends Throwable {
}
