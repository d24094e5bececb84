/*
 * Maps a fcyth_company_change_record row: whether and how a cid changed, with an operate name,
 * reason, type, and source and source clue ids.
 */
package cn.belrilia.modules.health.fcyth.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "fcyth_company_change_record")
public class FcythCompanyChangeRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private Boolean isChange;
    /**
     * A Byte, like type, so values fit only from -128 to 127.
     */
    private Byte changeType;
    private String operateName;
    private Long sourceClueId;
    private Byte type;
    private Long sourceId;
    private String reason;
    private Long createBy;
    private Date createDate;
    private Long updatedBy;
    private Date updateDate;
    private Boolean isValid;
}
