package cn.belrilia.modules.health.dao.sys.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;

import java.util.List;

public interface SysLegalFocusMapper extends HSEMapper<SysLegalFocus> {

    void deleteByLegalId(Long cid, Long legalId);

    /**
     * 根据用户获取所有的用户关注的法律法规
     *
     * @param userId
     * @return
     */
    List<SysLegalFocus> getListByCid(Long userId);
}
