package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's record of the thing being shared, handed back with each outcome.
 * The app reads nothing from it.
 */
public class SocializeEntity {
}
