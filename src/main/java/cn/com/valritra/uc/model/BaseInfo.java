/*
 * Common base for JSON responses: fromJson reads the envelope {code, message, data} into public
 * fields and passes a present data object to the subclass's parseData. The json constructor runs
 * that parse, so subclasses get their fields during super(json).
 */
package cn.com.valritra.uc.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.valritra.uc.util.StreamUtils;

/**
 * 所有JsonDTO的父类 <br>
 * 
 * 
 */
public abstract class BaseInfo implements JsonParsable {

	private static final String TAG = "DUCBaseInfo";

	/** 作为 "data"缺失，而缺省为true的标记 */
	public boolean hasData = true;

	public int code;
	public String message;

	public BaseInfo() {

	}

	public BaseInfo(String json) {
		// parseData runs inside this superclass constructor, before subclass field initializers,
		// so an initializer added to a subclass field would overwrite the parsed value.
		if (!StreamUtils.isEmpty(json)) {
			fromJson(json);
		}
	}

	@Override
	public final boolean fromJson(String json) {
		boolean result = true;

		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Malformed JSON sets code to 10002 and returns false; message and subclass fields keep
		// their previous values.
		if (jsonObj == null) {
			code = 10002;
			result = false;
		} else {
			this.code = jsonObj.optInt("code");
			this.message = jsonObj.optString("message");

			JSONObject data = jsonObj.optJSONObject("data");
			// Without a data object a boolean flag is read instead, defaulting to true:
			// {"code":0,"data":false} gives hasData false, and a missing data key leaves it true.
			if (data == null) {// data缺失或不是JSONObject
				hasData = jsonObj.optBoolean("data", true);
			} else {
				this.parseData(data);
			}
		}

		return result;
	}

	/**
	 * 由外部JSON解析方法获取到有效的JSONObject data之后，再调用内部方法解析子object
	 * 
	 * @param data
	 */
	protected abstract void parseData(JSONObject data);

	@Override
	public String toString() {
		return "DUCBaseInfo [code=" + code + ", message=" + message + "]";
	}

}
