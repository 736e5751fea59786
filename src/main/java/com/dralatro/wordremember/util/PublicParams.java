/*
 * Plain holder for the signature values that getPublicParams fills.
 */
package com.dralatro.wordremember.util;

public class PublicParams {
    public String sn;
    public String device_id;
    public String t;
    public String token;
}
