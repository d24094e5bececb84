/*
 * Holds a health card's holder, result, suggestion and date fields, all as strings with
 * Lombok-generated accessors; only the document number is marked for the framework's field
 * encryption, using the ACCURATE processing type.
 */
package cn.belrilia.modules.health.ycq.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

/**
 * @title: HealthCardVo
 * @description: 体检卡Vo
 */
@Data
public class HealthCardVo implements Serializable {

    /**
     * Changing this value makes cards serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -4475725721977856884L;
    private String id;
    /**
     * 姓名
     */
    private String name;

    /**
     * 证件类型
     */
    private String idcardType;

    /**
     * 证件号
     */
    @EncryptField( dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE )
    private String idcardCode;

    /**
     * 体检结论
     */
    private String checkResultCode;

    /**
     * 指导建议
     */
    private String suggest;

    /**
     * 检查日期
     */
    private String checkTime;
}
