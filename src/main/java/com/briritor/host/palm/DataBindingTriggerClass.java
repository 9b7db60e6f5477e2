/*
 * Declares an empty public class with no fields or methods.
 */
package com.briritor.host.palm;

public class DataBindingTriggerClass {


}
