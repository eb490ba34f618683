/*
 * Protobuf message holding a list of LicenseEntry rules as field 1, with memoized initialization
 * and size checks. PARSER builds instances through the parsing constructor, which collects each
 * field-1 entry and then freezes the list. writeTo emits each entry as a length-delimited field 1
 * after calling getSerializedSize so the cached size is set.
 */
package com.avast.android.antitrack.core;

final public class RuleList extends AbstractMessage
    implements LiteMessage {
  public static final RuleList defaultInstance;

  public java.util.List<com.avast.android.antitrack.core.LicenseEntry> rules;
  public final void initFields() {
    rules = java.util.Collections.emptyList();
  }
  public byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // There are no required fields, so the check always passes and caches 1.
    memoizedIsInitialized = 1;
    return true;
  }

  public int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. The sum is cached on the first call, so rules must not change
    // after that.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < rules.size(); i++) {
      size += CodedOutput
        .computeMessageSize(1, rules.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static com.avast.android.antitrack.core.RuleList parseFrom(
      java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }

  @Override
  public void writeTo(CodedOutput output)
                      throws java.io.IOException {
    getSerializedSize();
    for (int i = 0; i < rules.size(); i++) {
      output.writeMessage(1, rules.get(i));
    }
  }

  public static Parser<RuleList> PARSER =
      new AbstractParser<RuleList>() {
    @Override
    public RuleList parsePartialFrom(
        CodedInput input,
        ExtensionRegistry extensionRegistry)
        throws InvalidMessageException {
      return new RuleList(input, extensionRegistry);
    }
  };
  static {
    // The noInit constructor sets nothing, so initFields is called explicitly to give the default
    // instance an empty rules list.
    defaultInstance = new RuleList(true);
    defaultInstance.initFields();
  }

  public RuleList(boolean noInit) {
  }

  public RuleList(CodedInput input,
             ExtensionRegistry extensionRegistry)
      throws InvalidMessageException {
    initFields();
    int mutable_bitField0_ = 0;
    boolean done = false;

    try {
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            done = true;
            break;
          }
          default: {
            // parseUnknownField returning false ends parsing, just as tag 0 does at end of input.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10. The first such tag
          // replaces the immutable empty list with an ArrayList, and bit 0x1 records that the swap
          // happened.
          case 10: {
            if ((mutable_bitField0_ & 0x00000001) != 1) {
              rules = new java.util.ArrayList<com.avast.android.antitrack.core.LicenseEntry>();
              mutable_bitField0_ |= 0x00000001;
            }
            rules.add(input.readMessage(LicenseEntry.PARSER,
                                           extensionRegistry));
            break;
          }
        }
      }
    } catch (InvalidMessageException e) {
      e.setUnfinishedMessage(this);
      throw e;
    } catch (java.io.IOException e) {
      // An IOException is wrapped so callers see one exception type that carries the partially
      // parsed message.
      InvalidMessageException e2 =
          new InvalidMessageException(
              e.getMessage());
      e2.setUnfinishedMessage(this);
      throw e2;
    } finally {
      // Runs even when parsing fails, so a partial message attached to an exception also holds an
      // unmodifiable list. If no entry was read, rules stays the empty list set by initFields.
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        rules = java.util.Collections.unmodifiableList(rules);
      }
      makeExtensionsImmutable();
    }
  }

  public java.util.List<com.avast.android.antitrack.core.LicenseEntry> getRulesList() {
    return rules;
  }
}
