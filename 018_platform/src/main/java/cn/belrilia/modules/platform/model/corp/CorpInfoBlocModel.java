/*
 * Holds a corporation entity plus its software version, start and end dates, package name, and
 * space and user totals in one object.
 */
package cn.belrilia.modules.platform.model.corp;

import cn.belrilia.modules.platform.entity.corp.CorpInfo;
import lombok.Data;

import java.util.Date;

/**
 * By Lombok's default, the generated equals and hashCode compare only the fields declared here and
 * ignore the inherited CorpInfo fields.
 */
@Data
public class CorpInfoBlocModel extends CorpInfo {
    private static final long serialVersionUID = -8382868955706152426L;
    /*
     * 租户软件版本ID
     */
    private Long corpSoftId;
    /**
     * 软件版本ID
     */
    private Long softVersionId;
    /**
     * 版本号
     */
    private String softVersionName;

    /**
     * 软件名称
     */
    private String softName;


    /**
     * 软件启用日期
     */
    private Date sdate;

    /**
     * 软件禁用日期
     */
    private Date edate;

    /**
     * 套餐名称
     */
    private String comboName;

    /**
     * 空间总量
     */
    private int spaceTotal;

    /**
     * 用户总量
     */
    private int userTotal;

    private Long corpBlocId;

}
