/*
 * Serializable Lombok holder for one detail row: its key, an Integer change type, and the area IDs
 * before and after a transfer.
 */
package cn.belrilia.modules.health.supervise.vo.companyChange;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeTypeUnconfirmedInfoVo implements Serializable {
    /**
     * A fixed version ID keeps serialized forms readable while it stays unchanged.
     */
    private static final long serialVersionUID = 6369397397345257594L;

    /**
     * 明细表ID主键
     */
    private Long detailId;

    /**
     * 变更类型
     */
    private Integer changeType;

    /**
     * 转移前地区ID
     */
    private Long transferBeforeAreaId;

    /**
     * 转移后地区ID
     */
    private Long transferAreaId;

}
