package com.cyromex.app.lib.entity;

import java.io.Serializable;

/**
 * 实体基类：可序列化，以便放入 Intent 和 Bundle
 */
public class BaseBean implements Serializable {
}
