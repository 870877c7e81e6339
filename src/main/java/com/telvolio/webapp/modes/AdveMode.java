/*
 * Declares an empty class with no fields, so instances carry no data.
 */
package com.telvolio.webapp.modes;

public class AdveMode {
}
