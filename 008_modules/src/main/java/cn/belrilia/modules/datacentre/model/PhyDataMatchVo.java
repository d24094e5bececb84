/*
 * Describes one review record that matches health examination data to a company. It holds the
 * outpack company's credit code, cid, name and address, the area, the review state, the times
 * involved and the number of people matched.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 体检数据匹配
 */
@Data
public class PhyDataMatchVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 匹配审核主表主键
     */
    private Long id;

    private Date matchTime;

    private String outpackUcc;

    private String outpackAddress;

    /**
     * 审核状态 0:待审核 1:已审核
     */
    private Byte matchState;

    private Long outpackCid;

    private String outpackName;

    private Long areaId;

    private Date createDate;

    /**
     * 本次匹配的体检人数
     */
    private Integer matchNum;
}
