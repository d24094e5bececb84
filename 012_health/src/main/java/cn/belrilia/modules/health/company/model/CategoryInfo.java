/*
 * Pairs a Byte checkState with a Long type; both are boxed, so either may be null.
 */
package cn.belrilia.modules.health.company.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CategoryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Byte checkState;
    private Long type;
}
