/*
 * Describes one matching run: when it ran, its state, and the outpack company it concerns (cid,
 * name, UCC, address, area).
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PhcPhysicalCheckOutpackCompanyMatchWorkList implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Date matchTime;

    private String outpackUcc;

    private String outpackAddress;

    private Byte matchState;

    private Long outpackCid;

    private String outpackName;

    private Long areaId;

    /**
     * The audit dates and isValid are Strings here, unlike the Date and Boolean fields on the
     * mapped tables.
     */
    private String createDate;

    private Long createBy;

    private String updateDate;

    private Long updateBy;

    private String isValid;
}
