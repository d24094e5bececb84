/*
 * Holds company-level criteria: a sort field, a company-name fuzzy filter, a year and a list of
 * company ids. Unlike CheckCountParam, notEmpty defaults to false here.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CheckCountParamBloc implements Serializable {

    private static final long serialVersionUID = 9094640328105689524L;
    /**
     * 非空筛选.
     */
    private Boolean notEmpty = false;

    /**
     * 排序字段
     */
    private String orderCase;
    /**
     * 模糊筛选字段
     */
    private String companyName;
    /**
     * 年份
     */
    private Integer year;
    /**
     * 公司编号
     */
    private List<Long> cids;
}
