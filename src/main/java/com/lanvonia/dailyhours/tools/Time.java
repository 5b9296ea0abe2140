/*
 * Empty class with no fields or methods; nothing in it holds or converts times.
 */
package com.lanvonia.dailyhours.tools;

public class Time {
}
