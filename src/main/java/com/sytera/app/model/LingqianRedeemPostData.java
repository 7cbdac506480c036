/*
 * Adds nothing to Info, so only code and message are read from this response.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

public class LingqianRedeemPostData extends Info {
}
