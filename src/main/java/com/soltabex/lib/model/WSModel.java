package com.soltabex.lib.model;

/**
 * Answer of the web-service hash call; nothing in it is read.
 */
public class WSModel {
}
