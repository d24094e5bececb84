package cn.belrilia.modules.health.dao.work.eme;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueDeptPerson;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 救援协议单位联系人
 * <p>
 */

public interface EmeRescueDeptPersonMapper extends HSEMapper<EmeRescueDeptPerson> {

    void updatePersonByPrimaryKey(EmeRescueDeptPerson person);

    /**
     * The keyword is bound twice, once as given and once as keywordEncrypt, so callers supply both
     * values.
     */
    List<EmeRescueDeptPerson> getMobileEmeRescueDeptPersonContactList(@Param("cid") Long cid,@Param("keyword") String keyword,@Param("keywordEncrypt") String keywordEncrypt);
}
