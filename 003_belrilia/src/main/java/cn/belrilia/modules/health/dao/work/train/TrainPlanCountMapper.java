package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.vo.count.CompanyCountInfo;
import cn.belrilia.modules.health.entity.work.train.TrainPlanCount;

import java.util.List;

/**
 * 培训计划统计mapper
 * @Title: TrainPlanCountMapper
 */
public interface TrainPlanCountMapper extends HSEMapper<TrainPlanCount> {

    /**
     * Inserts the whole list in one call instead of one row at a time.
     */
    void insertBatch(List<TrainPlanCount> list);

    /**
     * These count queries take no arguments, so none of them is scoped by a cid or a year.
     */
    List<CompanyCountInfo> companyFullTimeCount();

    List<CompanyCountInfo> companyPartTimeCount();

    List<CompanyCountInfo> companyHseManagCount();

    List<CompanyCountInfo> companyCertEffectiveCount();

    List<CompanyCountInfo> companyManaTrainInfoCount();

    List<CompanyCountInfo> certEffectiveMainCount();
}
