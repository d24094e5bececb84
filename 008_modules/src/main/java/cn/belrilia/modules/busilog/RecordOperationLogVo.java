/*
 * Holds one operation log record as a serializable value object: the table and site it concerns,
 * the request behind it, the data before and after the change, who acted and when, and any linked
 * review details. Lombok generates its accessors, equals, hashCode and toString, Jackson controls
 * how the creation time is written, and the two person-name fields carry the framework's
 * encryption annotation with the ACCURATE type.
 */
package cn.belrilia.modules.busilog;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Because Data builds equals and hashCode over every field, two records are equal only when all
 * fields match, including the before and after text; checkDate has no JsonFormat, so unlike
 * createDate it follows the mapper's default date output.
 */
@Data
public class RecordOperationLogVo implements Serializable {

    /**
     * 序列化号
     */
    private static final long serialVersionUID = -3986734155654485744L;

    /**
     * ID
     */
    private Long id;

    /**
     * 表名
     */
    private String tableName;

    /**
     * 站点主键
     */
    private Long companyId;

    /**
     * 站点名称
     */
    private String companyName;

    /**
     * 站点编码
     */
    private String ucc;

    /**
     * 日志标题
     */
    private String logTitle;

    /**
     * 修改字段（备注）
     */
    private String changeField;

    /**
     * 日志操作类型名称
     */
    private String logTypeName;

    /**
     * 日志业务类型
     */
    private Byte busiType;

    /**
     * 日志业务类型名称
     */
    private String busiTypeName;

    /**
     * 请求方式
     */
    private String requestMethod;

    /**
     * 请求URL
     */
    private String requestUrl;

    /**
     * 修改数据前信息
     */
    private String beforeInfo;

    /**
     * 修改数据后信息
     */
    private String afterInfo;

    /**
     * 操作IP
     */
    private String ip;

    /**
     * 执行时间
     */
    private Long handleTime;

    /**
     * 创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDate;

    /**
     * 创建人主键
     */
    private Long createBy;

    /**
     * 操作人名称
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String operator;

    /**
     * 主数据主键
     */
    private Long supId;

    /**
     * 主数据编码或者名称
     */
    private String supName;

    /**
     * 待办数据主键id
     */
    private Long sourceId;

    /**
     * 审核部门
     */
    private String checkOrgName;

    /**
     * 审核时间
     */
    private Date checkDate;

    /**
     * 审核人
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String realName;

}
