/*
 * Empty type that is passed to adapter constructors and returned from click.
 */
package com.adsmogo.model.obj;

public class Ration {
}
