/*
 * Declares an empty final class with no fields or methods.
 */
package com.cytemex.prizmscramble;

public final class Placeholder {
}
