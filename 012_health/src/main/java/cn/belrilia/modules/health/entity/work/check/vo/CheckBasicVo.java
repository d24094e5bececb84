/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for this serializable
 * value object. It carries record and company ids, company name, type, area and address, a work
 * name and a CheckTypeCount. It also holds a recheck flag, contact details and a list of
 * CompanySuperviseModel entries.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckTypeCount;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * CheckBasic的包装类
 * <p>
 * 重点关注字段：
 * workName 作业名称
 * checkTypeCount 检测类型统计总数
 * isRecheck 是否复查
 */
@Data
public class CheckBasicVo implements Serializable {

    /**
     * Fixed serialization version; changing it makes instances serialized under the current value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -1L;

    private Long id;

    private Long cid;
    /**
     * 企业名称
     */
    private String companyName;
    /**
     * 企业类别
     */
    private Byte companyType;
    /**
     * 作业名称
     */
    private String workName;
    private Long companyAreaId;
    /**
     * 企业地址
     */
    private String companyAddress;
    /**
     * 检测类型总数
     */
    private CheckTypeCount checkTypeCount;
    /**
     * 是否复查
     */
    private Boolean isRecheck;
    /**
     * 联系人
     */
    private String contactor;
    /**
     * 联系人电话
     */
    private String contactorTel;

    /**
     * 所有授权项目统括者信息列表
     */
    private List<CompanySuperviseModel> employers;
}
