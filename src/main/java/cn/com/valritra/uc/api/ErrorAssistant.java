/*
 * Turns integer outcome codes into user-visible text and translates one server code into this
 * class's scheme. Codes are banded by tens of thousands: 0 and 1 for success, negative values for
 * unknown and client failures, then 10000s network, 20000s argument, 30000s table, 40000s account,
 * 50000s server, 60000s fetch, 70000s reset, 80000 reserved and 90000s registration.
 * getErrorMessage scans ERROR_MESSAGES for a code and resolves the paired StringIds value through
 * a Context. parseServerCode converts a ResultCodes value into one of these codes, which can then
 * be passed to getErrorMessage.
 */
package cn.com.valritra.uc.api;

import android.content.Context;
import android.util.Log;

import cn.com.valritra.uc.Resources2.StringIds;

public class ErrorAssistant {
	public static final int SUCCESS_OTHER = 0;
	/**
	 * An alias with the value 0, so lookups with it return the SUCCESS_OTHER text.
	 */
	public static final int SUCCESS_DEFAULT = SUCCESS_OTHER;
	public static final int LOGIN_SUCCESS = 1;
	/**
	 * Has the same value, 1, as LOGIN_SUCCESS, so either constant finds the same ERROR_MESSAGES
	 * row.
	 */
	public static final int LOGIN_SUCCESS_CODE = 1;
	public static final int UNKNOWN_ERROR = -1;
	/**
	 * Has no row in ERROR_MESSAGES, so getErrorMessage returns null for it.
	 */
	public static final int CLIENT_FAILURE = -1001;
	
	
	/**
	 * 10000 and 10001 equal ResultCodes.NETWORK_OTHER and NETWORK_DISABLED; the timeout code 10002
	 * has no ResultCodes counterpart.
	 */
	public static final int NETWORK_OTHER_ERROR = 10000;
	public static final int NETWORK_DISABLED_ERROR = 10001;
	public static final int NETWORK_TIMEOUT_ERROR = 10002;

	public static final int ARGUMENT_OTHER_ERROR = 20000;
	public static final int ARGUMENT_ACCOUNT_PASSWORD_ERROR = 20001;
	public static final int ARGUMENT_CAPTCHA_ERROR = 20002;
	
	public static final int TABLE_OTHER_ERROR = 30000;
	public static final int TABLE_NULL_ACCOUNT_ERROR = 30001;
	public static final int TABLE_NULL_PASSWORD_ERROR = 30002;
	public static final int TABLE_NULL_CAPTCHA_ERROR = 30003;

	/**
	 * Values 30004 to 30013 are listed in ERROR_MESSAGES in a different order from their
	 * declarations; lookup is by value, so order does not matter.
	 */
	public static final int TABLE_NULL_EMAIL_ERROR = 30004;
	public static final int TABLE_INVALID_EMAIL_ERROR = 30005;
	public static final int TABLE_NULL_MOBILE_ERROR = 30006;
	public static final int TABLE_INVALID_MOBILE_ERROR = 30007;
	public static final int TABLE_NULL_REALNAME_ERROR = 30008;
	public static final int TABLE_INVALID_IDCARD_ERROR = 30009;
	public static final int TABLE_NEW_PASSWORD_ERROR = 30010;
	public static final int TABLE_CURRENT_PASSWORD_ERROR = 30011;
	//captcha code
	public static final int TABLE_NULL_VCODE_ERROR = 30012;
	//realname
	public static final int TABLE_NULL_IDCARD_ERROR = 30013;
	
	public static final int ACCOUNT_OTHER_ERROR = 40000;
	public static final int ACCOUNT_DISABLED_ERROR = 40001;

	public static final int SERVER_OTHER_ERROR = 50000;
	public static final int SERVER_UPDATE_ERROR = 50001;
	
	/**
	 * 获取相关操作出现错误的错误定义
	 */
	public static final int FETCH_OTHER_ERROR = 60000;
	/**
	 * 获取验证码错误
	 */
	public static final int FETCH_CAPTCHA_ERROR = 60001;
	/**
	 * 获取手机验证码错误
	 */
	public static final int FETCH_MOBILE_VCODE_ERROR = 60002;
	/**
	 * 获取邮箱验证码错误
	 */
	public static final int FETCH_EMAIL_ERROR = 60003;
	/**
	 * 重置操作出现错误的错误定义
	 */
	public static final int RESET_CODE_ERROR = 70000;
	/**
	 * 重置操作过于频繁
	 */
	public static final int RESET_CODE_FREQUENT_ERROR = 70001;
	/**
	 * 重置操作未知错误
	 */
	public static final int RESET_OTHER_ERROR = 70003;

    /**
     * 保留错误
     */
    public static final int RESERVED_ERROR = 80000;

	/*
	 * ----------以下为注册相关错误码----------
	 */
	 
	/**
	 * 发送邮箱或者手机验证码错误代码
	 */
	public static final int SEND_CODE_ERROR = 90001;	
	/**
	 * 验证邮箱时手机验证码或者验证资源错误
	 */
	public static final int CHECK_CODE_ERROR = 90002;
	/**
	 * 验证邮箱手机验证码无效
	 */
	public static final int CHECK_CODE_INVALID = 90003;
	/**
	 * 注册过程出现的其他错误
	 */
	public static final int REGISTER_OTHER_ERROR = 90004;
	
	/**
	 * Each row is {code, string id}. Rows are matched by value in array order, so a code with no
	 * row, such as CLIENT_FAILURE or RESERVED_ERROR, yields null. If a code ever appeared in two
	 * rows, the earlier row would win.
	 */
	private final static int[][] ERROR_MESSAGES = { 
			{ SUCCESS_OTHER, StringIds.duc_message_success_other },
			{ LOGIN_SUCCESS, StringIds.duc_message_success_login },
			{ UNKNOWN_ERROR, StringIds.duc_message_unknown },
			{ NETWORK_OTHER_ERROR, StringIds.duc_message_error_network_other },
			{ NETWORK_DISABLED_ERROR, StringIds.duc_message_error_network_disable },
			{ NETWORK_TIMEOUT_ERROR, StringIds.duc_message_error_network_timeout },
			{ ARGUMENT_OTHER_ERROR, StringIds.duc_message_error_argument_error_other }, 
			{ ARGUMENT_ACCOUNT_PASSWORD_ERROR, StringIds.duc_message_error_argument_error_account_password },
			{ ARGUMENT_CAPTCHA_ERROR, StringIds.duc_message_error_argument_error_captcher },
			{ TABLE_OTHER_ERROR, StringIds.duc_message_error_table_other },
			{ TABLE_NULL_ACCOUNT_ERROR, StringIds.duc_message_error_table_null_account },
			{ TABLE_NULL_PASSWORD_ERROR, StringIds.duc_message_error_table_null_password },
			{ TABLE_NULL_CAPTCHA_ERROR, StringIds.duc_message_error_table_null_captcher },
			{ TABLE_NULL_EMAIL_ERROR, StringIds.duc_message_error_table_null_email },
			{ TABLE_NEW_PASSWORD_ERROR, StringIds.duc_message_error_table_new_pass },
			{ TABLE_CURRENT_PASSWORD_ERROR, StringIds.duc_message_error_table_curr_pass },
			{ TABLE_NULL_VCODE_ERROR, StringIds.duc_message_error_table_null_vcode },
			
			{ TABLE_INVALID_EMAIL_ERROR, StringIds.duc_message_error_table_err_email },
			{ TABLE_NULL_MOBILE_ERROR, StringIds.duc_message_error_table_null_mobile },
			{ TABLE_INVALID_MOBILE_ERROR, StringIds.duc_message_error_table_err_mobile },
			{ TABLE_NULL_REALNAME_ERROR, StringIds.duc_message_error_table_null_realname },
			{ TABLE_NULL_IDCARD_ERROR, StringIds.duc_message_error_table_null_idcard },
			{ TABLE_INVALID_IDCARD_ERROR, StringIds.duc_message_error_table_err_idcard },
			
			{ ACCOUNT_OTHER_ERROR, StringIds.duc_message_error_account_other },
			{ ACCOUNT_DISABLED_ERROR, StringIds.duc_message_error_account_disable },
			{ SERVER_OTHER_ERROR, StringIds.duc_message_error_server_other },
			{ SERVER_UPDATE_ERROR, StringIds.duc_message_error_server_update },
			{ FETCH_OTHER_ERROR, StringIds.duc_message_error_fetch_other },
			{ FETCH_MOBILE_VCODE_ERROR, StringIds.duc_message_error_fetch_mobile_vcode },
			{ FETCH_EMAIL_ERROR, StringIds.duc_message_error_fetch_email },
			{ FETCH_CAPTCHA_ERROR, StringIds.duc_message_error_fetch_captcher },
			{ RESET_CODE_ERROR, StringIds.duc_message_error_reset_code_error },
			{ RESET_CODE_FREQUENT_ERROR, StringIds.duc_message_error_reset_code_frequent },
			{ RESET_OTHER_ERROR, StringIds.duc_message_error_reset_other },

			{ SEND_CODE_ERROR, StringIds.title_register_send_code_err },
			{ CHECK_CODE_ERROR, StringIds.title_register_check_code_err },
			{ CHECK_CODE_INVALID, StringIds.title_register_check_code_err },
			{ REGISTER_OTHER_ERROR, StringIds.title_register_other_err },

	};
	
	/**
	 * Returns the localized text for code, or null when no row matches. For example, code 20002
	 * matches the ARGUMENT_CAPTCHA_ERROR row and returns the text of
	 * duc_message_error_argument_error_captcher, while -1001 returns null. context must be
	 * non-null whenever a row matches, because getString is called on it.
	 */
	public static String getErrorMessage(Context context, int code) {
		// Logs every code passed in at debug level, whether or not a row matches.
		Log.d("ErrorAssistant", "code: "+code);
		String errordesc = null;
		boolean found = false;
		
		for(int i = 0; i < ERROR_MESSAGES.length; i++) {
			if(ERROR_MESSAGES[i][0] == code) {
				errordesc = context.getString(ERROR_MESSAGES[i][1]);
				found = true;
				// Stops at the first matching row.
				break;
			}
		}
		return found ? errordesc : null;
	}

	/**
	 * Translates only ResultCodes.SERVER_CAPTCHA_ERROR (-1002), which becomes
	 * ARGUMENT_CAPTCHA_ERROR (20002). Every other input becomes UNKNOWN_ERROR (-1), even one
	 * already equal to a code here. For example, 30001 returns -1, and getErrorMessage then gives
	 * the duc_message_unknown text.
	 */
	public static int parseServerCode(int code) {
		int newcode = UNKNOWN_ERROR;
		switch(code) {
			case ResultCodes.SERVER_CAPTCHA_ERROR:
				newcode = ARGUMENT_CAPTCHA_ERROR;
				break;
		}
		return newcode;
	}
}
