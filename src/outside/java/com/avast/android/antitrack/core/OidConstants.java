/*
 * Defines object identifiers beneath one root arc as interface constants, each derived from the
 * root with branch. The two helper methods create further branches whose results are discarded.
 * They run while the interface is initialised, because the initialisers of subOid20 and
 * initialized call them.
 */
package com.avast.android.antitrack.core;

/**
 * Object identifiers under the 1.2.643.2.2 arc.
 */
public interface OidConstants {

    ObjectIdentifier rootOid = new ObjectIdentifier("1.2.643.2.2");

    ObjectIdentifier subOid9 = rootOid.branch("9");

    /**
     * Relies on rootOid being set already, which holds because it is declared earlier and
     * interface fields initialise in textual order.
     */
    ObjectIdentifier subOid20 = createSubOid20();

    ObjectIdentifier subOid19 = rootOid.branch("19");

    ObjectIdentifier subOid4 = rootOid.branch("4");

    ObjectIdentifier subOid3 = rootOid.branch("3");

    /**
     * Creates the remaining branches of the root identifier.
     */
    boolean initialized = registerOids();

    static ObjectIdentifier createSubOid20() {
        rootOid.branch("10");
        rootOid.branch("21");
        rootOid.branch("31.0");
        rootOid.branch("31.1");
        rootOid.branch("31.2");
        rootOid.branch("31.3");
        rootOid.branch("31.4");
        // Only this last branch is returned; the results of the calls above are discarded.
        return rootOid.branch("20");
    }

    static boolean registerOids() {
        rootOid.branch("30.1");

        rootOid.branch("32.2");
        rootOid.branch("32.3");
        rootOid.branch("32.4");
        rootOid.branch("32.5");

        rootOid.branch("33.1");
        rootOid.branch("33.2");
        rootOid.branch("33.3");

        rootOid.branch("35.1");
        rootOid.branch("35.2");
        rootOid.branch("35.3");

        rootOid.branch("36.0");
        rootOid.branch("36.1");

        rootOid.branch("36.0");
        rootOid.branch("36.1");

        // Returning a value lets this method serve as a field initialiser, which is what makes
        // these calls run.
        return true;
    }
}
