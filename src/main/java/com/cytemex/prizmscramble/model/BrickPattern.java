package com.cytemex.prizmscramble.model;

/**
 * Colour and pattern indices for one brick. Both fields stay mutable.
 */
public final class BrickPattern {
  public int colorIndex;
  public int patternIndex;

  public BrickPattern(int colorIndex, int patternIndex) {
    this.colorIndex = colorIndex;
    this.patternIndex = patternIndex;
  }
}
