/*
 * Declares queries on declaration main information. They cover one declaration by String ID,
 * either the main record alone or with all its components, and counts of declaring companies by
 * area and scale over a calendar year or a date span. Per-company and per-year figures and a
 * JqGrid page are also declared.
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareInfo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface IDeclareInfoService extends IBaseService<DeclareInfo> {
    public DeclareInfo getInfo(String declareId);//返回申报主信息
    public DeclareInfo getDetailInfo(String declareId);//返回申报对象组件的全部信息


    /**
     * Counts declaring companies in the area with the given scale within one calendar year.
     */
    int getDeclareCompanyNumByAreaAndYear(Long areaId,Byte scale,Integer year);
    /**
     * Counts over a start and end Date instead of a year. ownLevel is an extra Byte filter.
     */
    int getDeclareCompanyNumByAreaAndTime(Long areaId,Byte scale,Date startTime,Date endTime,Byte ownLevel);
    /**
     * Returns the IDs of companies that declared in the given year.
     */
    List<Long> getDeclareCompanyIdByYear(Integer year);
    /**
     * Counts the declarations of one company in a year; getDeclareSumInfoByCidAndYear returns a
     * text summary for the same company and year.
     */
    int getDeclareNumByCidAndYear(Long cid,Integer year);
    String getDeclareSumInfoByCidAndYear(Long cid,Integer year);


    public PageInfo<DeclareInfo> getDeclareInfoPage(JqGridParam jqGridParam);

}
