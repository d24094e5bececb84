/*
 * Holds change-work-mode request data through Lombok-generated accessors: change sub-record keys,
 * as a string and as a Long list, plus a starting headcount.
 */
package cn.belrilia.modules.health.supervise.model.companyChange;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @ClassName CompanyChangeWorkMode
 * @Description 修改工作模式接受传参实体
 */
@Data
public class CompanyChangeWorkMode implements Serializable {

    /**
     * Fixed so serialized instances keep deserializing while the class's fields stay compatible.
     */
    private static final long serialVersionUID = -4904471549057272376L;
    /**
     * 变更子表主键
     */
    private String ids;
    /**
     * 变更子表主键List
     */
    private List<Long> idList;
    /**
     * 开工人数
     */
    private Integer workStart;
}
