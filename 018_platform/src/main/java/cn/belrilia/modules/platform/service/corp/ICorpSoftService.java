package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpSoft;
import cn.belrilia.modules.platform.model.corp.CorpSoftListModel;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 企业软件service
 */
@Transactional
public interface ICorpSoftService extends IBaseService<CorpSoft>{

    /**
     * 功能描述：&nbsp;&nbsp;获取购买的软件实体
     *
     * @param cid    企业id
     * @param softId 软件id
     * @return 返回购买的软件实体
     */
     CorpSoft getCorpSoft(Long cid, Long softId);

    /**
     * 功能描述：&nbsp;&nbsp;获取企业所有软件的集合模型
     *
     * @param cid    企业id
     * @param userId 购买的用户id
     * @return 返回所有的软件集合model
     */
    List<CorpSoftListModel> getCorpSoftListByCid(Long cid, Long userId);

    /**
     * 功能描述：&nbsp;&nbsp;获取所有的vip和币币专家服务软件集合
     * @param cid 企业id
     * @param userId 购买的用户id
     * @return 集合
     */
     List<CorpSoft> getListSoftByUser(Long cid, Long userId);

    /**
     * 功能描述：
     * @param cid
     * @param softId
     * @return
     */
    CorpSoft getSoftByCid(Long cid, Long softId);

    /**
     * 功能描述：&nbsp;&nbsp;获取所有的企业下所有的软件
     * @param cid
     * @return
     */
    List<CorpSoft> getSoftByCid(Long cid);

    /**
     * 功能描述：&nbsp;&nbsp;获取结合帐，总账，OACloud软件，关联的软件
     * @return
     */
	List<CorpSoft> getCorpSoftList();
	
	
	/**
     * 功能描述：&nbsp;&nbsp;获取所有的vip和币币专家服务软件集合
     *
     * @param userId 购买的用户id
     * @return 集合
     */
    List<CorpSoft> getListSoftByUser(Long userId);

    /**
     * 功能描述： 获取所有vip和币币软件
     * @param userId 用户Id
     * @return List<CorpSoft> 软件集合
     */
    List<CorpSoft> getListByUser(Long userId);

    /**
     * 功能描述：&nbsp;&nbsp;获取企业超级记账配置信息
     * @param cid 企业id
     * @return 返回企业超级记账配置
     */
    CorpSoft getHealthAdvisorByCid(Long cid);

    /**
     * 功能描述：&nbsp;&nbsp;根据企业编号和软件编号获取企业软件实体
     * @param cid 企业编号
     * @param softId 软件编号
     * @return 返回企业软件实体
     */
    CorpSoft getCorpSoftBySoftId(Long cid, Long softId);

    /**
     * 功能描述：&nbsp;&nbsp;获取所有vip和币币专家服务软件集合
     * @return 返回软件集合
     */
    List<CorpSoft> getListByNotHealthAdvisor();

    /**
     * 查询快到期的软件
     * @param cid  企业ID
     * @param day  限定天数
     * @param type 开始或结束
     * @return
     */
    List<CorpSoft> getExpireList(Long cid, int day, String type);
}
