// Stand-in for ksoap2-android, written for this project from the app's calls.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
}
