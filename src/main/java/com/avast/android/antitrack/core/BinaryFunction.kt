package com.avast.android.antitrack.core

/**
 * A function of two arguments.
 */
public interface BinaryFunction<P1, P2, R> : ResultType<R> {
  /**
   * R is the same result type declared through ResultType.
   */
  public fun invoke(p1: P1, p2: P2): R
}
