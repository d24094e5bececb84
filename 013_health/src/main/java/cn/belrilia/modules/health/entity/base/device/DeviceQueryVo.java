/*
 * Carries device query conditions: whether to pick default devices and under which parent type,
 * otherwise common-only devices or one device type, plus lists of using organizations and managing
 * departments.
 */
package cn.belrilia.modules.health.entity.base.device;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DeviceQueryVo implements Serializable {


    private static final long serialVersionUID = -7310773558588543918L;

    /** 指定是否是默认装置 */
    private Boolean isDefault;
    /** 如果是默认装置，指定类型父类ID */
    private Byte defaultTypePid;
    /** 如果isDefault为false，则指定是否是常用装置 */
    private Boolean onlyCommonly;
    /** 如果isDefault为false，直接查询某类装置 */
    private Long typeId;
    /** 如果为空，则是当前企业 */
    private List<Long> deviceUseOrgs;
    /** 管理部门 */
    private List<Long> deviceManagers;
}
