/*
 * Serializable row for a list that pairs a company (cid) with a software entry, carrying the admin
 * account ids, the software name, and the start and end dates. Lombok generates the accessors,
 * equals, hashCode and toString.
 */
package cn.belrilia.modules.platform.model.corp;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 软件与企业对应列表
 *
 */
@Data
public class CorpSoftListModel implements Serializable, Cloneable {

    /**
     * This value is the same as the one in CorpSoftModel, but the two classes are still separate
     * serialized types.
     */
    private static final long serialVersionUID = -4296885289349928869L;

    @ApiModelProperty(value = "企业软件id")
    private Long id;
    @ApiModelProperty(value = "企业编号")
    private Long cid;
    @ApiModelProperty(value = "软件管理员账号CorpSoftUser.id")
    private Long adminCorpSoftUserId;
    @ApiModelProperty(value = "软件管理员账号对应的平台账号id")
    private Long userId;
    @ApiModelProperty(value = "软件ID")
    private Long softId;
    @ApiModelProperty(value = "软件名称")
    private String softname;
    @ApiModelProperty(value = "开始时间")
    private Date sdate;
    @ApiModelProperty(value = "结束日期")
    private Date edate;

}
