/*
 * Wraps a single text string in a serializable object; no accessors are declared.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class MessageData implements Serializable {
    private String text;
}
