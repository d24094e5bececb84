/*
 * Fetches the link rows whose zzdUserId is one of the given ids and whose areaId equals the given
 * area, using a criteria query on the inherited base service; the class is registered both as a
 * Spring bean and as a Dubbo service.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sys.ZzdUserSysUserMapper;
import cn.belrilia.modules.health.supervise.entity.sys.ZzdUserSysUser;
import cn.belrilia.modules.health.supervise.service.sys.IZzdUserSysUserService;

import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
public class ZzdUserSysUserServiceImpl extends BaseServiceImpl<ZzdUserSysUserMapper, ZzdUserSysUser> implements IZzdUserSysUserService {

    @Override
    public List<ZzdUserSysUser> queryByZzdUserIdAndAreaId(List<Long> zzdUserIds, Long areaId) {
        // A null or empty id list, or a null area, returns an immutable empty list without
        // querying the database.
        if (null == zzdUserIds || zzdUserIds.isEmpty() || null == areaId) {
            return Collections.emptyList();
        }
        Example example = new Example(ZzdUserSysUser.class);
        example.createCriteria().andIn("zzdUserId", zzdUserIds).
                andEqualTo("areaId", areaId);
        return getListByExample(example);
    }
}
