package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpChangeBindEmail;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 更改绑定邮箱Service
 */
@Transactional
public interface ICorpChangeBindEmailService extends IBaseService<CorpChangeBindEmail> {

    /**
     * 功能描述：&nbsp;&nbsp;更换绑定邮箱申请
     * @param entity 申请实体
     * @param cid 登录的企业id
     * @return
     * 返回 申请实体
     */
    CorpChangeBindEmail regAdd(CorpChangeBindEmail entity, Long cid);

    /**
     * 功能描述： 获取更换邮箱列表
     * @param jqGridParam jqGrid数据结构对象
     * @return 返回更换邮箱申请列表
     */
    PageInfo<CorpChangeBindEmail> getCorpChangeBindEmailListByGridParam(JqGridParam jqGridParam);

    /**
     * 功能描述： 获取更换邮箱未审核数量
     * @return 返回更换邮箱申请未审核
     */
    Integer countUnCheckCorpChangeBindEmail();

    /**
     * 功能描述：
     *  更新企业邮箱实体
     * @param entity 企业邮箱更换申请实体
     * @param userId 操作用户id
     */
    void updateCorpChangeBindEmail(CorpChangeBindEmail entity, Long userId);
}
