/*
 * Short view of a service: its id, name, price and category.
 */
package com.dalsario.common.response;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 服务的简要信息
 */
@Data
public class SimpleProduct {

    private Integer id;

    private String name;

    private BigDecimal price;

    /** 品类 */
    private String category;
}
