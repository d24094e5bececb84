/*
 * A company an employee worked for, with the staff id, ID card number, employment start and end
 * dates, and a local-company flag.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 员工的历史任职企业
 */
@Data
public class HistoryCompanyModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cid;
    private String companyName;
    private Long staffId;
    private String idCard;
    /**
     * 是否诸暨企业（1 是）
     */
    private Integer zhuji;
    private Date startDate;
    private Date endDate;
}
