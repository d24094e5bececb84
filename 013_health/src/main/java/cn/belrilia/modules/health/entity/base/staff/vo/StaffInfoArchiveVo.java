package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * A person of the company's staff archive with the post held (workRoleId) from beginTime to
 * leaveTime.
 */
@Data
public class StaffInfoArchiveVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long staffId;

    private Long cid;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String realName;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    private Byte gender;

    private Long workRoleId;

    private Date beginTime;

    private Date leaveTime;
}
