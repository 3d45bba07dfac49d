/*
 * Declares no members, so it carries only what BaseJsonBeans defines.
 */
package cn.com.garrivo.beans;

public class UpdateGeneralBeans extends BaseJsonBeans {
}
