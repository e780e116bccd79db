/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.pelveno.abc.pdfreader.model;

public class RecycleViewColorModel {
}
