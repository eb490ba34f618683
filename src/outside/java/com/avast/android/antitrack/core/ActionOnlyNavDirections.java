/*
 * Navigation directions that carry just an action id and no arguments; equality, the hash and the
 * string form all depend on the id alone.
 */
package com.avast.android.antitrack.core;

import android.os.Bundle;

public final class ActionOnlyNavDirections implements Directions {
  public final int actionId;

  public ActionOnlyNavDirections(int actionId) {
    this.actionId = actionId;
  }

  @Override
  public int getActionId() {
    return actionId;
  }

  @Override
  public Bundle getArguments() {
    // A new empty Bundle is returned on every call, so a caller that adds to it does not affect
    // later calls.
    return new Bundle();
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;

    ActionOnlyNavDirections that = (ActionOnlyNavDirections) object;
    return getActionId() == that.getActionId();
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: actionId 5 gives 31 * 1 + 5 = 36.
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionOnlyNavDirections(actionId=" + getActionId() + ")";
  }
}
