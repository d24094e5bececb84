package cn.belrilia.modules.health.company.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 中小微企业
 */
@Data
public class SmallMicroCompanyVo implements Serializable {

    /**
     * Every field is a boxed type, so counts such as pickupCount may be null rather than zero when
     * unset.
     */
    private Long id;
    //cid
    private Long cid;
    //企业名称
    protected String name;
    //统一社会信用代码
    private String unifiedSocialCc;
    //城市
    private String cityName;
    //區縣
    private String areaName;
    //街道
    private String streetName;
    //地址
    private String workAddress;
    //國標碼
    private Long industryCategory;
    //國標碼名稱
    private String industryCategoryName;
    //因素名稱
    private String factorNames;
    //  領取日誌 次數
    private Integer pickupCount;
    //剩餘短信次數
    private Integer residueSmsDegree;

}
