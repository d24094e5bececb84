/*
 * Filter bag for physical check searches, where each field is a separate criterion such as
 * company, year, hazard codes, conclusion, keyword, card ID, data source, month or work list.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PhcPhysicalCheckSearchVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long cid;

    private List<String> hazardCodeList;

    private Integer year;

    private String unifiedSocialCc;

    private String conclusion;

    private String keyword;

    private String cardId;

    private Byte dataSource;

    private Long checkStaffId;

    private String hazardCode;

    private String hazardName;

    /**
     * This is a String here, while the match record stores matchingType as a Byte.
     */
    private String matchingType;

    private Integer month;

    private Long workListId;
}
