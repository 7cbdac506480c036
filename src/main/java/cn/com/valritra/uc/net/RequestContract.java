/*
 * Declares nothing itself; implementers inherit whatever DefaultConstants declares.
 */
package cn.com.valritra.uc.net;

import cn.com.valritra.ducbase.constants.DefaultConstants;

public interface RequestContract extends DefaultConstants{

}
