/*
 * Empty class with no fields or methods, so subclasses inherit nothing from it.
 */
package com.brivito.dsbframework.model;

public class RequestBase {
}
