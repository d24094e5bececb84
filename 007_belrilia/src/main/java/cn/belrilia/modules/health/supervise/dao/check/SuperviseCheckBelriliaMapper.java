package cn.belrilia.modules.health.supervise.dao.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckFile;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;

import java.util.List;

/**
 * <p>
 * 服务产品--体检表 Mapper 接口
 * </p>
 *
 */
public interface SuperviseCheckBelriliaMapper extends HSEMapper<PhcPhysicalCheck> {

    /**
     * The query object is unannotated, so the SQL reads its properties by their own names.
     */
    List<PhcPhysicalCheckDataVO> listDatas(PhcPhysicalCheckQuery query);

    PhcPhysicalCheck getDetailById(Long id);

    /**
     * Returns a list, which is empty when the record has no files.
     */
    List<PhcPhysicalCheckFile> getFilesByPid(Long pid);
}
