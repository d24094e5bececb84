package cn.belrilia.modules.health.vo.outdata.evaluate;

import cn.belrilia.common.util.valid.DataValida;

import java.io.Serializable;

import lombok.Data;

/**
 * 评价检测基础信息
 */
@Data
public class EvaluateBaseInfo implements Serializable {
    /**
     * 评价统一编号
     */
    private Long evaluateId;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 委托单位
     */
    @DataValida(name = "委托企业名称", nullAble = false)
    private String proxyCompanyName;
    /**
     * 委托单位统一社会信用代码
     */
    @DataValida(name = "委托企业的统一社会信用代码", nullAble = false)
    private String proxyCompanySocialCc;
    /**
     * 地区
     */
    private String projectArea;
    /**
     * 详细地址
     */
    private String projectAddress;
    /**
     * 编写单位
     */
    private String reportEditOrgName;
    /**
     * 编写单位统一社会信用代码
     */
    private String editOrgSocialCc;
    /**
     * 报告上传人
     */
    private String uploadPerson;
    /**
     * 项目联系人
     */
    private String projectContact;
    /**
     * 电话
     */
    private String projectContactTel;


}
