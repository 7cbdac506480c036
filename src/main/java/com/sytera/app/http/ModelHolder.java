/*
 * Generic holder restricted to Model types; it declares no members.
 */
package com.sytera.app.http;

import com.sytera.app.model.Model;

public class ModelHolder<T extends Model> {

}
