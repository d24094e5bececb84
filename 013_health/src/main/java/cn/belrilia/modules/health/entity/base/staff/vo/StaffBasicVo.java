/*
 * Carries a staff member's basic, company, department and work data in one flat object that is not
 * mapped to a table.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class StaffBasicVo implements Serializable {
    private String companyName;
    private String workName;
    /**
     * isNew is a primitive boolean that defaults to false. Lombok generates isNew() and
     * setNew(boolean) for it, not getIsNew.
     */
    private boolean isNew;
    private Long staffId;
    private Long staffBasicInfoId;
    private String staffName;
    private String idCard;
    private String harms;
    private Byte gender;
    private Date birthday;
    private Long deptId;
    private String deptName;
    private String workNo;
    private Long cid;
    private Boolean isValid;
    private Long workId;
    private String mobile;
    private String jobTitle;
    private Byte workStatus;

    private static final long serialVersionUID = 1L;
}
