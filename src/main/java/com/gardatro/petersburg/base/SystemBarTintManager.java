/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.gardatro.petersburg.base;

public class SystemBarTintManager {
}
