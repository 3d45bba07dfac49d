/*
 * Enum with no constants, so no value of it can exist.
 */
package cn.com.garrivo.protocol;

public enum Command {;
}
