package cn.belrilia.modules.health.service.base.init;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.init.InitStep;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
@Transactional
public interface IInitStepService extends IBaseService<InitStep> {

    /**
     * 判断公司是否调整过，项目组初次登录获取初始化流程时使用
     * @param cid 公司主键
     * @return true：初始化完成，或未初始化
     */
    boolean isInitiated(Long cid);

    //更新初始化状态
    void updateStatus(Long id,Integer status,Long uid);

    //查询初始化状态
    InitStep getInitByCid(Long cid,Long uid);

    //重置初始化
    void restartInit(Long cid,Long uid);
    //重置步骤
    ResponseData<Integer> restartInitByStep(Long cId,Long uid,Integer step,String hurdles);
    //结束初始化
    void endInit(Long cId, Long uid);
}
