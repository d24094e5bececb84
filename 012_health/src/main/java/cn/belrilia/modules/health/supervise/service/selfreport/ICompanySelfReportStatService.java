package cn.belrilia.modules.health.supervise.service.selfreport;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.selfreport.CompanySelfReportStat;
import cn.belrilia.modules.health.supervise.vo.selfreport.CompanySelfReportStatSearch;
import cn.belrilia.modules.health.supervise.vo.selfreport.CompanySelfReportStatVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 用人单位自评报告 统计Service
 *
 */
public interface ICompanySelfReportStatService extends IBaseService<CompanySelfReportStat> {

    /**
     * 自评报告 数据统计
     */
    void statSelfReport();

    /**
     * 按区域汇总分页查询数据
     *
     * @param param
     * @param searchVo
     * @return
     */
    PageInfo<CompanySelfReportStatVo> listAreaDataPage(JqGridParam param, CompanySelfReportStatSearch searchVo);

    /**
     * 按区域汇总查询数据
     *
     * @param searchVo
     * @return
     */
    List<CompanySelfReportStatVo> listAreaData(CompanySelfReportStatSearch searchVo);

    /**
     * 按行业汇总分页查询数据
     *
     * @param param
     * @param searchVo
     * @return
     */
    PageInfo<CompanySelfReportStatVo> listIndustryCategoryDataPage(JqGridParam param, CompanySelfReportStatSearch searchVo);

    /**
     * 按行业汇总查询数据
     *
     * @param searchVo
     * @return
     */
    List<CompanySelfReportStatVo> listIndustryCategoryData(CompanySelfReportStatSearch searchVo);

    /**
     * 按规模汇总分页查询数据
     *
     * @param param
     * @param searchVo
     * @return
     */
    PageInfo<CompanySelfReportStatVo> listScaleDataPage(JqGridParam param, CompanySelfReportStatSearch searchVo);

    /**
     * 按规模汇总查询数据
     *
     * @param searchVo
     * @return
     */
    List<CompanySelfReportStatVo> listScaleData(CompanySelfReportStatSearch searchVo);

    /**
     * 按注册类型汇总分页查询数据
     *
     * @param param
     * @param searchVo
     * @return
     */
    PageInfo<CompanySelfReportStatVo> listRegistDataPage(JqGridParam param, CompanySelfReportStatSearch searchVo);

    /**
     * 按注册类型汇总查询数据
     *
     * @param searchVo
     * @return
     */
    List<CompanySelfReportStatVo> listRegistData(CompanySelfReportStatSearch searchVo);

    /**
     * 按职业病类型汇总分页查询数据
     *
     * @param param
     * @param searchVo
     * @return
     */
    PageInfo<CompanySelfReportStatVo> listOccTypeDataPage(JqGridParam param, CompanySelfReportStatSearch searchVo);

    /**
     * 按职业病类型汇总查询数据
     *
     * @param searchVo
     * @return
     */
    List<CompanySelfReportStatVo> listOccTypeData(CompanySelfReportStatSearch searchVo);

    /**
     * 企业自评测信息查询
     *
     * @param param
     * @param searchVo
     * @return
     */
    PageInfo<CompanySelfReportStat> listCompanySelfReportStatDataPage(JqGridParam param, CompanySelfReportStatSearch searchVo);

    /**
     * 企业自评测信息查询
     *
     * @param searchVo
     * @return
     */
    List<CompanySelfReportStat> listCompanySelfReportStatData(CompanySelfReportStatSearch searchVo);

}
