/*
 * An empty interface with no methods, usable only as a type marker.
 */
package com.zaltevex.lucas.walk.view;

public interface Marker2 {
}
