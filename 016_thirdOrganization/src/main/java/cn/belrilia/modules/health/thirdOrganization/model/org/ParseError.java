package cn.belrilia.modules.health.thirdOrganization.model.org;

import java.io.Serializable;

import lombok.Data;

/**
 * @ClassName: ParseError
 * @Description: 解析过程中的错误
 */
@Data
public class ParseError implements Serializable {
    /** 错误excel位置 **/
    private String excelPosition;
    /** 错误机构类型 **/
    private String orgType;
    /** 机构名称 **/
    private String orgName;
    /** 机构信用代码 **/
    private String creditCode;
    /** 错误信息 **/
    private String errorMsg;
}
