package cn.com.valritra.uc.model;

/**
 * JSON转换为实体对象
 * 
 */
public interface JsonParsable {
	/**
	 * 将json字符串转换为对象
	 * 
	 * @param json
	 * @return 解析失败返回false
	 */
	boolean fromJson(String json);

	/**
	 * 获取对象对应的json
	 * 
	 * @return
	 */
	String getJson();
}
