package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpAuth;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 企业认证Service
 */
@Transactional
public interface ICorpAuthService extends IBaseService<CorpAuth> {

    /**
     * 功能描述： 获取企业认证列表的方法
     * @param jqGridParam jqGrid数据结构对象
     * @return 返回企业认证实体分页
     */
    PageInfo<CorpAuth> getCorpAuthListByGridParam(JqGridParam jqGridParam);

    /**
     * 功能描述：&nbsp;&nbsp;获取最后一条认证信息
     *
     * @param cid 企业id
     * @return 返回认证实体信息
     */
    CorpAuth getLastAuthByCid(Long cid);


    /**
     * 功能描述：
     *
     * @param entity
     * @param checkUserCid
     */
    void updateCorpAuth(CorpAuth entity, Long checkUserCid);

    /**
     * 功能描述： 获取未审核的企业认证的方法
     * @return 返回企业认证数量
     */
    Integer countUnCheckCorpAuth();
}
