/*
 * Holds filter criteria for a query: an id and cid, a check id and name, separate check and report
 * date windows, a creator name and a status. Lombok generates the accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PhcDiseaserReportQuery implements Serializable {
    private static final long serialVersionUID = -1645299043327846731L;

    private Long id;

    private Long cid;
    //检测Id
    private Long checkId;
    // 检测 名称
    private String checkName;
    // 检测 开始日期
    private Date checkBeginTime;
    // 检测 结束日期
    private Date checkEndTime;
    // 报告 开始日期
    private Date reportBeginTime;
    // 报告 结束日期
    private Date reportEndTime;
    //创建人
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String createByName;
    //状态
    private Byte status;
}
