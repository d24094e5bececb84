/*
 * Maps new_company_guide_progress rows holding a cid's guide step, an orgNum count and Boolean
 * switches for tips and the ShengBao and FenLei sections.
 */
package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_company_guide_progress")
public class NewCompanyGuideProgress implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean isShowShengBao;
    private Boolean isShowFenLei;
    private Integer orgNum;
    private Byte step;
    private Boolean isShowTips;
    private Long cid;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
