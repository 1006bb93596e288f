/*
 * An empty model type with no fields, methods or constructors of its own.
 */
package com.lq.position.activity.history.model;

public class LineEntry {
}
