/*
 * Exposes a shared CoreDbOperation obtained through Singlton.getInstance; the class declares no
 * other members.
 */
package cn.com.garrivo.db;

import cn.com.garrivo.util.Singlton;

/**
 * @FileName CoreDbOperation.java
 * @Description 数据操作类
 */
public class CoreDbOperation {

    public static CoreDbOperation getInstance() {
        return Singlton.getInstance(CoreDbOperation.class);
    }
}
