/* Stand-in for the vivo push SDK (com.vivo.push), not served by Maven Central: no push service on this device. */
package com.vivo.push.model;

/** A tapped notification (none ever arrives here). */
public class UPSNotificationMessage {
}
