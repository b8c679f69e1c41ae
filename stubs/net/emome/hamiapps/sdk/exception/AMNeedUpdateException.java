/* Stand-in for the Hami Apps SDK's AMNeedUpdateException (the SDK is not served by any registry). */
package net.emome.hamiapps.sdk.exception;

public class AMNeedUpdateException extends Exception {
}
