package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table3;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table3_2_Detail;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table4_1;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table4_2;

import java.util.List;

/**
 * This mapper is typed on PhcPhysicalCheck, like PhcPhysicalCheckMapper, so both inherit generic
 * operations on the same entity.
 */
public interface PhcPhysicalCompanyMapper extends HSEMapper<PhcPhysicalCheck> {
    List<PhcPhysicalQueryCheckInfo> queryCheck(PhcPhysicalQueryCheck checkQuery);
    /**
     * This takes the same query object and returns the same row type as queryCheck, through a
     * separate statement.
     */
    List<PhcPhysicalQueryCheckInfo> queryCheckLite(PhcPhysicalQueryCheck checkQuery);

    List<Doc5Table3> doc5Table3(PhcPhysicalQueryCheck checkQuery);
    List<Doc5Table3_2_Detail> doc5Table3_2_Detail(PhcPhysicalQueryCheck checkQuery);
    List<Doc5Table4_1> doc5Table4_1(PhcPhysicalQueryCheck checkQuery);
    List<Doc5Table4_2> doc5Table4_2(PhcPhysicalQueryCheck checkQuery);

    List<Long> checkCompanies(Long cid);
}
