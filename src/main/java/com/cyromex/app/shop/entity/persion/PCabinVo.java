package com.cyromex.app.shop.entity.persion;

import java.io.Serializable;

/**
 * 航班下的舱位(机票)数据，作为 PFlightVo 的舱位列表元素，随其一起序列化。
 */
public class PCabinVo implements Serializable {
}
