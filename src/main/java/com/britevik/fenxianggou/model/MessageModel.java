/*
 * An empty Serializable type with no fields, so instances carry no data.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;

public class MessageModel implements Serializable {
}
