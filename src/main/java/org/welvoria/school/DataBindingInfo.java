/*
 * An empty public class with only Java's implicit default constructor.
 */
package org.welvoria.school;

public class DataBindingInfo {
}
