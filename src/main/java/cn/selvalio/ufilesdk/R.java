package cn.selvalio.ufilesdk;

/**
 * 说明：自动生成的R文件
 */
public final class R {
	
	public static final class string {		
		public static final int app_name = 2131099702;
	}	
}
