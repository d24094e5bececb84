package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.AppUserCidSelect;

import java.util.List;

/**
 * 用户选择公司的service
 *
 */
public interface IAppUserCidSelectService extends IBaseService<AppUserCidSelect> {

    /**
     * 依据用户进行查询列表
     * @param userId  用户的id
     * @return  查询结果
     *
     */
    List<Long> queryByStaffId(Long userId);

    /**
     * 依据用户id和cid进行保存
     * @param userId    用户的id
     * @param cid       企业id
     *
     */
    void saveSelectCom(Long userId, Long cid);

    /**
     * 依据用户删除
     * @param userId  用户的id
     */
    void deleteByUserId(Long userId);
}
