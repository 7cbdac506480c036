/*
 * Integer result codes; those from 10000 to 50001 equal the ErrorAssistant codes of the same band,
 * and ErrorAssistant.parseServerCode translates SERVER_CAPTCHA_ERROR.
 */
package cn.com.valritra.uc.api;

public interface ResultCodes {
	int NETWORK_OTHER = 10000;
	int NETWORK_DISABLED = 10001;
	int ARGUMENT_OTHER = 20000;
	int ARGUMENT_ACCOUNT_PASSWORD = 20001;
	int ARGUMENT_CAPTCHA = 20002;
	int TABLE_OTHER = 30000;
	/**
	 * 用户名或其他appkey等不存在
	 */
	int TABLE_NULL_ACCOUNT = 30001;
	/**
	 * 密码为空
	 */
	int TABLE_NULL_PASSWORD = 30002;
	/**
	 * 验证码为空
	 */
	int TABLE_NULL_CAPTCHA = 30003;
	/**
	 * 邮箱为空
	 */
	int TABLE_NULL_EMAIL = 30004;
	int ACCOUNT_OTHER = 40000;
	int ACCOUNT_DISABLED = 40001;
	/**
	 * Interface fields are implicitly public static final, so these modifiers change nothing from
	 * the fields above.
	 */
	public static final int SERVER_OTHER = 50000;
	public static final int SERVER_UPDATE = 50001;
	public static final int RESERVED_SERVER = 50002;

	public static final int RESERVED_NEGATIVE = -1003;
	/**
	 * The only code here that ErrorAssistant.parseServerCode translates, to 20002.
	 */
	public static final int SERVER_CAPTCHA_ERROR = -1002;
}
