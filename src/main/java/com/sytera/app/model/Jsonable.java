/*
 * Contract for types that load their state from a JSON string and can return one.
 */
package com.sytera.app.model;

public interface Jsonable {
  /**
   * 从json串中获取数据
   */
  public boolean fromJson(String json);
  
  /**
   * 获取json串
   */
  public String getJson();
  
}
