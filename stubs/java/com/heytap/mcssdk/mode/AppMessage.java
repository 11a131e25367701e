/* Stand-in for the OPPO push SDK (com.heytap.mcssdk), not served by Maven Central: no push service on this device. */
package com.heytap.mcssdk.mode;

/** A pass-through app message (none ever arrives here). */
public class AppMessage {
}
