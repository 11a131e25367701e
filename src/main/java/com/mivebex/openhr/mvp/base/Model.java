package com.mivebex.openhr.mvp.base;

/**
 * Marker for the model layer. Each screen's model interface extends it and declares its own
 * requests.
 */
public interface Model {
}
