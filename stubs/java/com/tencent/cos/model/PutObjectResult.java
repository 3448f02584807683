/*
 * Stand-in for Tencent COS v4's upload result (com.tencent.cos.model.PutObjectResult): where the
 * stored object can be read.
 */
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
    public String access_url;
    public String resource_path;
    public String url;
}
