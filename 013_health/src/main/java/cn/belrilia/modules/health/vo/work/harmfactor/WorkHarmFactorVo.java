/*
 * Serializable value object describing one harm factor in a work: its check, source, name, type,
 * date, decision, result number, sort key and list of check results. Lombok generates the
 * accessors, and clone builds a copy through them.
 */
package cn.belrilia.modules.health.vo.work.harmfactor;

import cn.belrilia.modules.health.vo.base.company.HarmFactoCheckResultVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class WorkHarmFactorVo implements Serializable, Cloneable {
    /**
     * 检测id
     */
    private Long checkId;
    /**
     * 危害因素id
     */
    private Long id;

    /**
     *危害源
     */
    private String hazardSource;
    /**
     * 危害因素名称
     */
    private String name;
    /**
     * 危害因素类型
     */
    private String type;
    /**
     * 检测日期
     */
    private Date checkDate;
    /**
     * 检测结论
     */
    private String decision;

    /**
     * 作业id
     */
    private Long workId;
    /**
     * 结果编号
     */
    private Long resultNo;

    /**
     * 当前因素所有结果
     */
    private List<HarmFactoCheckResultVo> checkResultVos;
    /**
     * 排序
     */
    private String sortNo;


    /**
     * 浅拷贝，结果列表与原对象共用
     */
    @Override
    public WorkHarmFactorVo clone(){
        // A new instance is filled through setters rather than through super.clone, so no
        // CloneNotSupportedException can arise; all eleven fields are copied.
        WorkHarmFactorVo o=new WorkHarmFactorVo();
        o.setWorkId(workId);
        // The Date object is mutable, and the copy holds the same instance, so changing it through
        // either object affects both.
        o.setCheckDate(checkDate);
        o.setCheckId(checkId);
        o.setName(name);
        o.setId(id);
        o.setDecision(decision);
        o.setResultNo(resultNo);
        o.setHazardSource(hazardSource);
        o.setSortNo(sortNo);
        o.setCheckResultVos(checkResultVos);
        o.setType(type);
        return o ;
    }
}
