/*
 * Mutable width and height pair with no checks. Both start at zero.
 */
package com.callarex.mobilecleaner.model;

public final class Dimension {
  public int width;
  public int height;
}
