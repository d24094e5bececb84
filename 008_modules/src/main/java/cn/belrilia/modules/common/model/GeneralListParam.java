/*
 * Request body carrying a list of ids; chained setters let it be built and filled in one
 * expression.
 */
package cn.belrilia.modules.common.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 通用的 id 列表参数
 */
@Data
@Accessors(chain = true)
public class GeneralListParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Long> idList;
}
