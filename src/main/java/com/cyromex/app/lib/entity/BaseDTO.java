package com.cyromex.app.lib.entity;

import java.util.HashMap;

/**
 * 键值形式的数据传输对象，用于表单与实体之间的转换（见 DataUtil）
 */
public class BaseDTO<K, V> extends HashMap<K, V> {
}
