package cn.belrilia.modules.health.vo.outdata.evaluate;

import cn.belrilia.common.util.valid.DataValida;

import java.io.Serializable;

import lombok.Data;

/**
 * 评价信息
 */
@Data
public class EvaluateInfo implements Serializable {
    /**
     * 评价委托日期
     */
    @DataValida(name = "评价委托时间", nullAble = false)
    private String proxyDateStr;
    /**
     * 报告评审日期
     */
    @DataValida(name = "报告评审时间", nullAble = false)
    private String reviewDateStr;
    /**
     * 职业病危害类别
     */
    @DataValida(name = "职业病危害类别", nullAble = false)
    private String occTypeName;
    /**
     * 报告出具日期
     */
    @DataValida(name = "现状评价报告出具时间", nullAble = false)
    private String reportIssueDateStr;
    /**
     * 职业病防护设施验收日期
     */
    @DataValida(name = "职业病防护设施验收时间", nullAble = false)
    private String occShieldCheckTimeStr;
    /**
     * 主要职业病危害
     */
    private String mainOccHazards;
    /**
     * 评审意见
     */
    private String reportReviewComments;
    /**
     * 评价委托书
     */
    private String evaluateProxyAttrUrl;
    /**
     * 专家签字
     */
    private String reviewerSignAttrUrl;
    /**
     * 评审意见修改说明
     */
    private String reportReviewCommentsModiDesc;
    /**
     * 评价报告
     */
    private String reportAttrUrl;


}
