/*
 * Constants used to address the server: protocol prefix, primary host, alternate host and a debug
 * switch.
 */
package cn.com.valritra.uc;

/**
 * Server address configuration.
 */
public interface ServerConfig
{
	String PROTOCOL = "https://";
    String HOST = "android.app-service.example";
    String ALT_HOST = "u.usercenter.example";
    boolean DEBUG_MODE = false;
}
