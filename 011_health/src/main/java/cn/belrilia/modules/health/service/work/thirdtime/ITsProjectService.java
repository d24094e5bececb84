package cn.belrilia.modules.health.service.work.thirdtime;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectFinishForm;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectSummaryGridVo;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectVo;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;
import cn.belrilia.modules.health.vo.outdata.thirdtime.ThirdTimeModel;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Also extends IPlanYearWorkService, so implementations must meet that contract as well as
 * IBaseService for TsProject. Most write methods declare checked Exception, but delTsProject and
 * toVoidTsProject do not.
 */
public interface ITsProjectService extends IBaseService<TsProject>, IPlanYearWorkService {
    
    /**
     * 保存或更新 TsProject
     * @param record
     * @param operation
     * @return
     */
    TsProject saveOrUpdateTsProject(TsProject record, Long operation,Long orgId) throws Exception;

    /**
     * 更新第三时段开展状态
     * @param tsProject
     * @return
     */
    int updateTsProject(TsProjectUpdable tsProject,Long userId) throws Exception;
    
    /**
     *  获取省级或企业第三时段列表
     * @param param
     * @param isScope
     * @return
     */
    PageInfo<TsProjectVo> pageTsProject(JqGridParam param, Boolean isScope);
    
    /**
     * 保存第三时段项目
     * @param tsProjectOtherfileVo
     * @param operation
     * @return
     */
    Map<String, Object> saveTsProjectOtherFile(TsProjectFinishForm tsProjectOtherfileVo, Long operation,
            Long orgId) throws Exception;

    /**
     * 获取已填报的第三时段项目的数量
     * @param orgId
     * @param isScope
     * @return
     */
    Integer countTsProjectByCid(Long orgId, Boolean isScope);

    /**
     * 首页摘要
     * @param id
     * @param string
     * @return
     */
    BaseSummaryVO getSummaryData(Long id, String string);

    /**
     * 当年职业健康第三时段展业情况摘要填写
     * @param orgId 企业id
     * @param pageParam 查询条件
     * @param keyWord  员工id
     * @return
     */
    PageInfo<TsProjectSummaryGridVo> collectTsProjectSummary(Long orgId, JqGridParam pageParam, String keyWord);

    /**
     * 删除第三时段
     * @param record
     * @param operation
     */
    void delTsProject(TsProject record, Long operation);

    /**
     * 作废第三时段
     * @param record
     * @param operation
     */
    void toVoidTsProject(TsProject record, Long operation);

    /**
     * Unpaged counterpart of pageTsProject. It takes orgId and isScope directly instead of a
     * JqGridParam. isScope is boxed, so null can reach implementations.
     */
    List<TsProjectVo> listTsProjectVo(Long orgId, Boolean isScope);

    /**
     * 获取第三时段 简表
     * @param id
     * @return
     */
    List<ThirdTimeInfo> getLiteThirdTimeInfo(Long id);

    /**
     * 获取第三时段 详情
     * @param id
     * @return
     */
    List<ThirdTimeInfo> getThirdTimeInfo(Long id);

    /**
     * 获取附件上传链接
     * @param id
     * @return
     */
    Map<String, Object> getDocData(Long id,String field);

    /**
     * 第三时段导入方法
     * @return
     */
    ResponseData<String> importThirdTimeModel(ThirdTimeModel thirdTimeModel) throws Exception;
}
