/*
 * Writes staff conclusion records to the database in chunks of at most 2000 rows through the
 * mapper's insertList2, adds up the row counts the mapper reports, and returns the sum. The class
 * is a Dubbo service under a Spring transaction, so every chunk of one call runs inside the single
 * transaction opened for that call.
 */
package cn.belrilia.modules.health.service.work.impl.check.checkv3222;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.check.checkv3222.PhcPhysicalCheckStaffConclusionV3222Mapper;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckStaffConclusionV3222;
import cn.belrilia.modules.health.service.work.check.checkv3222.IPhcPhysicalCheckStaffConclusionV3222Service;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional
public class PhcPhysicalCheckStaffConclusionV3222ServiceImpl
        extends BaseServiceImpl<PhcPhysicalCheckStaffConclusionV3222Mapper, PhcPhysicalCheckStaffConclusionV3222>
         implements IPhcPhysicalCheckStaffConclusionV3222Service {
    /**
     * 批量插入结论，分批插入
     */
    @Override
    public int batchInsert(List<PhcPhysicalCheckStaffConclusionV3222> factorConclusionList) {
        // A null or empty list returns 0 before any mapper call is made.
        if (CollectionUtils.isEmpty(factorConclusionList)) {
            logger.info("待插入结论数据为空，直接返回0");
            return 0;
        }
        // 批次大小：一次插入2000条
        int batchSize = 2000;
        int totalInserted = 0;
        int batchIndex = 0;
        // 分批处理
        for (int i = 0; i < factorConclusionList.size(); i += batchSize) {
            // 计算当前批次结束索引
            int end = Math.min(i + batchSize, factorConclusionList.size());
            // 获取当前批次数据
            List<PhcPhysicalCheckStaffConclusionV3222> batchList = factorConclusionList.subList(i, end);
            // 插入当前批次
            int inserted = this.dao.insertList2(batchList);
            // The total adds the counts the mapper returns, not the chunk sizes.
            totalInserted += inserted;
            batchIndex++;
            logger.info("已插入第{}批结论数据，共{}条，本批插入{}条，总计插入{}条",
                    batchIndex, factorConclusionList.size(), inserted, totalInserted);
        }
        // 返回总插入条数
        return totalInserted;
    }
}
