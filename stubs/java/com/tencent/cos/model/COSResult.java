/*
 * Stand-in for Tencent COS v4's result base (com.tencent.cos.model.COSResult): code 0 is success,
 * msg says what happened.
 */
package com.tencent.cos.model;

public class COSResult {
    public int code;
    public String msg;
}
