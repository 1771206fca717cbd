// Stand-in for Firebase Instance ID (its servers cannot be reached): what getInstanceId finds.
package com.google.firebase.iid;

/**
 * Empty here, while Firebase's result gives getId and getToken.
 */
public interface InstanceIdResult {
}
