package cn.belrilia.modules.health.supervise.entity.company;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业某一项工作的到期日期
 */
@Data
public class ComExpire implements Serializable {
    /** 企业id */
    private Long cid;
    /** 到期日期 */
    private Date expireDate;
}
