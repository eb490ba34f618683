/*
 * Holds two extension-schema singletons created when the class initializes: a lite one built
 * directly and a full one loaded reflectively by class name. Callers use getLiteSchema, or
 * requireFullSchema, which throws IllegalStateException when the reflective load failed and left
 * FULL_SCHEMA null.
 */
package com.avast.android.antitrack.core;

public final class ExtensionSchemas {
  public static final ProtoExtensionSchema<?> LITE_SCHEMA = new LiteProtoExtensionSchema();
  public static final ProtoExtensionSchema<?> FULL_SCHEMA = loadFullSchema();

  public static ProtoExtensionSchema<?> getLiteSchema() {
    return LITE_SCHEMA;
  }

  public static ProtoExtensionSchema<?> requireFullSchema() {
    if (FULL_SCHEMA == null) {
      throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }
    return FULL_SCHEMA;
  }

  // Returns null when the full schema class cannot be loaded.
  public static ProtoExtensionSchema<?> loadFullSchema() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      return (ProtoExtensionSchema<?>) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
