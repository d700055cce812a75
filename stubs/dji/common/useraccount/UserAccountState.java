// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.useraccount;

/**
 * Lacks SDK states such as NOT_LOGGED_IN.
 */
public enum UserAccountState { NOT_AUTHORIZED, AUTHORIZED }
