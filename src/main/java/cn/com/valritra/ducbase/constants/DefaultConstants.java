/*
 * Declares one shared int constant, DEFAULT_FLAG, equal to 1.
 */
package cn.com.valritra.ducbase.constants;

public interface DefaultConstants
{
    int DEFAULT_FLAG = 1;
}
