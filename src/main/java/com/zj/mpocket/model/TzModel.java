/*
 * Declares no fields, so an instance is a Serializable object that carries no data.
 */
package com.zj.mpocket.model;

import java.io.Serializable;

public class TzModel implements Serializable {
}
