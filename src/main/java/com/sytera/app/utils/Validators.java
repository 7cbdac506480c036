/*
 * Input checks; checkPass accepts a password only when it is not empty per StreamUtils.isEmpty and
 * its trimmed length is at least eight.
 */
package com.sytera.app.utils;

import cn.com.valritra.uc.util.StreamUtils;

public class Validators {

    public static boolean checkName(String name) {
        return false;
    }

    public static boolean checkPass(String password) {
        return !StreamUtils.isEmpty(password) && password.trim().length() >= 8;
    }

}
