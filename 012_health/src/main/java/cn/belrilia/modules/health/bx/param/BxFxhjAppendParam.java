/*
 * Serializable input object describing one risk item, carrying its reform measures, background
 * files and a video as nested parameter objects, with Lombok @Data supplying accessors.
 */
package cn.belrilia.modules.health.bx.param;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class BxFxhjAppendParam implements Serializable {
    private Long id;

    private Long cid;

    /**
     * 风险项目名称
     */
    private String riskName;

    private String finder;

    private Date findTime;

    private Date acceptOrExeLawTime;

    private Integer riskType;

    private String riskDesc;

    /*
        整改措施列表
     */
    private List<BxReformAcceptParam> reformList;

    /*
        审核状态
     */
    private Integer status;


    /*
        整改项目来源
    */
    private Integer reformItemSource;

    /*
        背景
     */
    private List<BxFileInfoParam> riskBackgroud;

    /*
        视频
     */
    private BxFileInfoParam riskVedio;
}
