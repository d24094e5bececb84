/*
 * Update of a company's current zyb count: the number, when it changed, the cid, and creator and
 * updater audit fields.
 */
package cn.belrilia.modules.health.bx.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ZybCountUpdateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer currentZybNumber;
    private Date currentZybNumberUpdate;
    private Long cid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
