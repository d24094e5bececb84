/*
 * Holds one company's row of case counts, split into in-progress and untreated, plus its update
 * time and work address. Lombok @Data generates the accessors, but the two hand-written getters
 * replace the generated ones.
 */
package cn.belrilia.modules.health.supervise.entity.check.homePage;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class DiseaserIncrease implements Serializable {
    private Long cid;
    private String companyName;
    //纳入多少家企业
    private Integer companise = 0;
    //处理中职披露数量
    private Integer diseasers = 0;
    //未处理职披露数量
    private Integer diseasersNoDeal = 0;
    //处理中筛查数量
    private Integer sds = 0;
    //未处理筛查数量
    private Integer sdsNoDeal = 0;
    //处理中复查数量
    private Integer rechecks = 0;
    //未处理复查数量
    private Integer rechecksNoDeal = 0;
    //处理中发病数量
    private Integer ocs = 0;
    //未处理发病数量
    private Integer ocsNoDeal = 0;

    private Date updateTime;

    private Integer increaseTimes;

    private String workAddress;


    /**
     * A setter can overwrite the zero default with null, so this getter (like getSds) reports zero
     * instead. The other counters have no such guard and can still return null.
     */
    public Integer getDiseasers(){
        if(diseasers == null){
            return 0;
        }
        return (int)diseasers;
    }
    public Integer getSds(){
        if(sds == null){
            return 0;
        }
        return (int)sds;
    }
}
