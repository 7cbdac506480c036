package com.sytera.app.model;

import com.sytera.app.m.Info;

/**
 * Result of adding, updating or deleting an address; only code and message are read.
 */
public class JifenMallAddressOptResultData extends Info {
}
