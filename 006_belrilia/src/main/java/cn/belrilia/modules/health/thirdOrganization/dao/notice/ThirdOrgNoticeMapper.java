package cn.belrilia.modules.health.thirdOrganization.dao.notice;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNotice;

import java.util.List;

public interface ThirdOrgNoticeMapper extends HSEMapper<ThirdOrgNotice> {


    List<ThirdOrgNotice> listOrgNotices(MessageParam param);

    /**
     * A single unannotated parameter, so the SQL may refer to it by any name.
     */
    List<Long> getReadCount(Long id);

    /**
     * Same binding as getReadCount: one unnamed Long.
     */
    List<Long> getPushedThirdOrgs(Long id);

}
