/*
 * Holds the filters for an organization query: it inherits every ThirdOrganization field so those
 * attributes can filter too, and adds paging, date windows, area-permission inputs and the area
 * scope. Lombok @Data supplies the accessors, so the class has no logic of its own.
 */
package cn.belrilia.modules.health.thirdOrganization.model.org;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class OrgQueryParamModel extends ThirdOrganization {
    /**
     * Page number and page size, boxed so each stays null until set.
     */
    private Integer page;
    private Integer rows;
    /**
     * 查询出来未注销的
     */
    private Boolean unLogout;
    /**
     * 机构id列表
     */
    private List<Long> orgIds;
    /**
     * 用于判断机构是否能提供服务
     */
    private Boolean canServiceInCurrentArea;
    /**
     * 省ID
     */
    private Long provinceId = 0L;

    /**
     * 省级权限，查询机构页面机构的账号状态
     */
    private Byte accountStatus;

    /**
     * 使用证注销时间
     */
    private Date businessCloseTimeMin;
    /**
     * Upper bound of the close-time window, paired with the Min field above; either may be left
     * null.
     */
    private Date businessCloseTimeMax;

    /**
     * 导入恢复时间
     */
    private Date importRecoverTimeMin;
    /**
     * Upper bound of the import-recovery window, paired with the Min field above.
     */
    private Date importRecoverTimeMax;

    //==============================地区权限检查使用==============================
    /**
     * 机构类型列表
     */
    private List<String> orgTypeList;
    /**
     * 当前登录用户所在区域
     */
    private Long loginUserAreaId;
    /**
     * 当前登录用户是否超级管理员
     */
    private Boolean isSuperUser;
    /**
     * 查询所有地区的机构
     */
    private Boolean isAll;
    /**
     * 机构类型，医院，药店，和单位的系
     */
    private Long examTypeDicId;
    /**
     * 机构是否为浙江所有
     */
    private Boolean zjServiceOrg;


    //==============================地区权限检查使用==============================
    /**
     * 地区ID
     */
    private Long orgAreaId;
    /**
     * 此数量标识要查询的行政范围 4 为村 3为乡镇街道 2 区/县 1 市 0 省
     */
    private Byte orgAreaLevel;
}
