package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;

import java.util.List;

/**
 * Typed to PhcDiagnoseDiseaseProcess through HSEMapper, while its query methods return view
 * objects rather than that entity.
 */
public interface PhcDiagnoseDiseaseProcessMapper extends HSEMapper<PhcDiagnoseDiseaseProcess> {
    /**
     * 获取未处理的诊断信息列表
     * @param query 查询条件
     * @return
     */
    List<PhcDieaserUnprocessInfo> getListByQuery(PhcDiseaserUnProcessParam query);

    /**
     * This uses the same PhcDiseaserUnProcessParam query type as the unprocessed list, but it
     * returns confirmed details.
     */
    List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam query);

    /**
     * 表六
     *
     * @param query
     * @return
     */
    List<PhcDiseaserConfirmedDetail> doc6Table4_2(PhcDiseaserUnProcessParam query);
}
