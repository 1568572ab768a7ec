/*
 * Marker interface with no methods.
 */
package com.galvino.launch.ui.common;

public interface Selectable {
}
