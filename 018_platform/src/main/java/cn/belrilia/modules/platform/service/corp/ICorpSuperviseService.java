package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpSupervise;

/**
 * 描述： 企业督查service
 */
public interface ICorpSuperviseService extends IBaseService<CorpSupervise>{

    /**
     * 功能描述 ： 根据企业id查询督查信息
     * @param cid 企业id
     * @return 返回CorpSupervise
     */
    CorpSupervise getCorpSuperviseByCid(Long cid);
    /**
     * 功能描述 ： 修改督查状态
     * @param cid 企业id
     * @param superviseUserId 督查用户id
     * @param state 状态
     * @return 返回影响的行数
     */
    Integer updeteState(Long cid, Long superviseUserId, Integer state);
    /**
     * 功能描述 ： 删除督查状态
     * @param cid 企业id
     * @param superviseUserId 督查用户id
     * @return 返回影响的行数
     */
    Integer delByCid(Long cid,Long superviseUserId);
    
    /**
     * 功能描述 ： 获取新单估值
     * @return 数量
     */ 
    Integer getCountNum(Long val);
     /**
     * 功能描述 ： 根据企业id和用户id查询
     * @param cid 企业id
     * @param createId 用户id
     * @return CorpSupervise
     */
    CorpSupervise getCorpSupervise(Long cid,Long createId);
    
    /**
     * 功能描述： 替换企业信息
     *
     * @param cid 企业id
     * @param superviseUserId 用户id
     * @param filePath 文档路径
     * @param state 状态
     * @return CorpSupervise
     */
    CorpSupervise replaceCorpSupervise(Long cid,Long superviseUserId, String filePath,Integer state);
}
