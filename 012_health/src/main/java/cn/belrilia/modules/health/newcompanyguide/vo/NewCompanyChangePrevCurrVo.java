/*
 * Serializable Lombok view of one change record pairing previous and current type codes with
 * names, plus status and its name, reason, creator, date and the materials value with a
 * SysFileModel.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class NewCompanyChangePrevCurrVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String changeReason;
    private Long createBy;
    private Date createDate;
    private String prevTypeName;
    private String materials;
    /**
     * Held beside the raw materials String; nothing in this class keeps the two consistent.
     */
    private SysFileModel materialsFile;
    private String statusName;
    private String currTypeName;
    private Byte prevType;
    private Byte currType;
    private Byte status;
}
