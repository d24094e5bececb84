/*
 * Service contract over KeyFactoryScore entities built on IBaseService. Queries take a
 * KeyFactoryScoreParam and return KeyFactoryScoreInfo singly, as a list, or wrapped in a
 * LayUiResponseResult page. Other methods work on one company id or a set of them, and collectData
 * takes no input.
 */
package cn.belrilia.modules.health.supervise.service.keyFactory;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.KeyFactoryScore;
import cn.belrilia.modules.health.param.KeyFactoryScoreParam;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryScoreInfo;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 重点或时间监管服务类
 * </p>
 *
 */
public interface IKeyFactoryScoreService extends IBaseService<KeyFactoryScore> {

    @Deprecated
    KeyFactoryScoreInfo scoreTableData(KeyFactoryScoreParam keyFactoryScoreParam);

    @Deprecated
    List<KeyFactoryScoreInfo> scoreTableListData(KeyFactoryScoreParam keyFactoryScoreParam);

    @Deprecated
    LayUiResponseResult<KeyFactoryScoreInfo> scoreTableListDataPage(KeyFactoryScoreParam keyFactoryScoreParam);

    void statisticsKeyFactoryScore(Long cid);

    /**
     * 采集数据
     */
    void collectData();

    /**
     * Takes a Set, so an id passed twice is removed only once.
     */
    void delByCids(Set<Long> abolishCompanyIds);

    /**
     * 获取当前单位 数据填报完成情况
     *
     * @param keyFactoryScoreParam
     * @return
     */
    KeyFactoryScoreInfo getSingleCompleteRate(KeyFactoryScoreParam keyFactoryScoreParam);

    /**
     * 导出Excel数据,不分页
     *
     * @param keyFactoryScoreParam
     * @return
     */
    List<KeyFactoryScoreInfo> exportListData(KeyFactoryScoreParam keyFactoryScoreParam);

    /**
     * Unlike the other list queries here, this one takes no filter parameter.
     */
    List<KeyFactoryScoreInfo> getAreaAndScore();

}
