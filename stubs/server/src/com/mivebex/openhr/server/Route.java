/* Part of the stand-in for the app's HR backend: one endpoint's handler. */
package com.mivebex.openhr.server;

/**
 * Answers one endpoint. Return a {@link Reply} (null means an empty success), or throw
 * {@link Reply.Fail} (e.g. from {@link Req#requireUser()}) to answer a non-zero status.
 */
public interface Route {
    Reply handle(Req req) throws Exception;
}
