package com.soltabex.lib.model;

/**
 * Answer of the reverse geocode call; nothing in it is read.
 */
public class Geocode {
}
