/* Part of the stand-in for the app's HR backend: a group of routes that one part of the app needs. */
package com.mivebex.openhr.server;

/**
 * A group of routes. Put an implementing class with a public no-argument constructor in package
 * {@link HrServer#ROUTES_PACKAGE}; {@link HrServer#start(int)} finds it and calls
 * {@link #register(HrServer)}, where it adds its handlers with {@link HrServer#route(String, Route)}.
 */
public interface Routes {
    void register(HrServer server);
}
