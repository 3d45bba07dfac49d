/*
 * Activity whose initData hook is empty, adding no behavior of its own.
 */
package cn.com.garrivo.activites;

import cn.com.garrivo.base.BaseActivity;

public class BirthdayActivity  extends BaseActivity{
    @Override
    protected void initData() {
    }
}
