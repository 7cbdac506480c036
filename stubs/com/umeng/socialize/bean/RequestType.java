package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's kind of service asked of UMServiceFactory.
 */
public enum RequestType {
    SOCIAL
}
