/*
 * Carries one company's warning-sign report record as a serializable value object, with the report
 * window, factors and nested detail rows; Lombok @Data generates the getters, setters, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.micro.vo;

import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class MicroWarnSignVo implements Serializable {


    private Long id;

    private Long    cid;
    /**
     * Holds several company ids beside the single cid; nothing here ties the two fields together.
     */
    private List<Long> cids;
    private String  companyName;
    //文件生成的时间
    private Date changeTime;//最新一次初次报备时间
    //报备状态
    private Integer reportState;/*报备状态*/
    //报备类别,3类
    private Integer reportType;/*报备类别*/
    /*报备的因子Ids*/
    private String factorIds;
    /*报备的因子名称*/
    private String factorNames;
    /*报备的年份*/
    private Integer year;
    /*报备的开始时间*/
    private Date beginTime;
    /*报备的结束时间*/
    private Date endTime;
   /*报备记录详细*/
   private List<WarnSignManageDetail> recordDetailList;


}
