/*
 * A subclass of AbstractAsnObject that adds no fields or methods.
 */
package com.avast.android.antitrack.core;

public class DerEmptyObject extends AbstractAsnObject {
}
