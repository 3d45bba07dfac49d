package cn.com.garrivo.activites;

/**
 * 清空购物车
 *
 */

public class AllClearShoppingCartActivity {
}
