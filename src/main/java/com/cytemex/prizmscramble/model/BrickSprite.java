package com.cytemex.prizmscramble.model;

/**
 * Sprite and colour indices for one brick. Both fields stay mutable.
 */
public final class BrickSprite {
  public int spriteIndex;
  public int colorIndex;

  public BrickSprite(int spriteIndex, int colorIndex) {
    this.spriteIndex = spriteIndex;
    this.colorIndex = colorIndex;
  }
}
