/*
 * Empty class: no fields or methods, so any instance holds nothing.
 */
package com.telvolio.webapp.modes;

public class IpBean {
}
