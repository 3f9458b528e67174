/*
 * Makes random UUIDs as 32 hex characters without hyphens.
 */
package com.meltadex.product.utils;

import java.util.UUID;

/**
 * UUID 生成
 */
public class UUIDutil {
    //获取UUID(32位)
    public static String getUUID32()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
