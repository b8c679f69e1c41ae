/* Stand-in for the Hami Apps SDK's AMNotFoundException (the SDK is not served by any registry). */
package net.emome.hamiapps.sdk.exception;

public class AMNotFoundException extends Exception {
}
