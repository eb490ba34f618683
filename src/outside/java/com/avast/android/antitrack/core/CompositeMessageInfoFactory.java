/*
 * Combines several MessageInfoFactory instances into one: a message type is supported when any of
 * them supports it, and its info comes from the first one in array order that does.
 */
package com.avast.android.antitrack.core;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
  public MessageInfoFactory[] factories;

  public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
    this.factories = factories;
  }

  @Override
  public final boolean isSupported(Class<?> messageType) {
    for (MessageInfoFactory factory : factories) {
      if (factory.isSupported(messageType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final MessageInfo messageInfoFor(Class<?> messageType) {
    for (MessageInfoFactory factory : factories) {
      if (factory.isSupported(messageType)) {
        return factory.messageInfoFor(messageType);
      }
    }

    // Reached when no factory claims the type, including when the array is empty.
    throw new UnsupportedOperationException("No factory is available for message type: "
        + messageType.getName());
  }
}
