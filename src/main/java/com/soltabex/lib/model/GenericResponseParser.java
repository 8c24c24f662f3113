package com.soltabex.lib.model;

/**
 * Answer of the save-preferences call; nothing in it is read.
 */
public class GenericResponseParser {
}
