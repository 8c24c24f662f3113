package com.soltabex.lib.model;

/**
 * Answer of the profile picture call; nothing in it is read.
 */
public class GoogleImgModal {
}
