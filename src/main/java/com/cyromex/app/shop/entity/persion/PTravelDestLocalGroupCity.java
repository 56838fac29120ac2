package com.cyromex.app.shop.entity.persion;

/**
 * 旅游目的地城市(按地址组搜索)。
 */
public class PTravelDestLocalGroupCity {
}
