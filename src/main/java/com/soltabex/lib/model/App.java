package com.soltabex.lib.model;

import java.io.Serializable;

/**
 * An app entry of the app-usage list that InternetDataUsageUtil reads back from its serialized
 * file. Nothing reads its fields.
 */
public class App implements Serializable {
}
