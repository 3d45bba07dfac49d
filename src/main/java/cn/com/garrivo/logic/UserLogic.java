/*
 * Static wrappers that read, save, update and clear the locally stored user info through the
 * UserConfiguration instance; getDefaultUserInfo returns null both when nothing is stored and when
 * the stored bean's getInfo() is null.
 */
package cn.com.garrivo.logic;

import cn.com.garrivo.beans.UserInfoBean;
import cn.com.garrivo.config.UserConfiguration;

public class UserLogic {


	public static UserInfoBean.UserInfo getDefaultUserInfo() {

		UserInfoBean.UserInfo bean = UserConfiguration.getConfiguration()
				.getLocalUserInfo();
		if (bean != null && bean.getInfo() != null) {

			return bean;
		} else {
			return null;
		}
	}

	public static void saveUserInfo(UserInfoBean.UserInfo userInfoVo) {

		UserConfiguration.getConfiguration().saveUserConfig(userInfoVo);
	}
	public static void updateUserInfo(String key,String path){
		UserConfiguration.getConfiguration().updateUserInfo(key, path);
	}
	public static void clearUserInfo(){
		UserConfiguration.getConfiguration().clear();
	}


}
