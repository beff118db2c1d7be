// Stand-in for Kettle; see README.md.
package org.pentaho.di.core;

public class KettleEnvironment {

    /** Nothing to load in the stand-in. */
    public static void init() {
    }
}
