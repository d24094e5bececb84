package cn.belrilia.modules.health.supervise.home.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 社区重点企业到期时间数据
 *
 */
@Data
public class ComExpireDate implements Serializable {

    /** id **/
    private Long cid;
    /** 地区id **/
    private Long selfAreaId;

    /** 健康体检计划到期日期 **/
    private Date hcCheckPlanExpireDate;

    /** 体检表到期日期 **/
    private Date physicalCheckExpireDate;

    /** 省id **/
    private Long provinceId;
    /** 市id **/
    private Long cityId;
    /** 区/县id **/
    private Long areaId;
    /** 街道id **/
    private Long streetId;
    /** 职业事务联系人电话 **/
    private String occManagerTel;

}
