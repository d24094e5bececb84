package cn.belrilia.modules.platform.toA.provider;

import cn.belrilia.modules.platform.toA.model.AgentBalanceGroup;
import cn.belrilia.modules.platform.toA.model.AgentBalanceGroupItem;
import cn.belrilia.modules.platform.toA.model.AgentCorpSeachModel;
import cn.belrilia.modules.platform.toA.model.CorpProductItemModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Queries scoped by agent (brokerId) or by cid. The paged methods return PageHelper PageInfo,
 * which carries the page rows along with the paging totals.
 */
public interface IAgentCorpService {
    /**
     * 代理查询集团
     * @param brokerId
     * @param productCategory
     * @return
     */
    public List<AgentBalanceGroup> getGroupByAgent(String brokerId, int productCategory);

    /**
     * 代理查询集团数据
     * @param brokerId
     * @param groupId
     * @return
     */
    public List<AgentBalanceGroupItem> getGroupItemByAgent(String brokerId, String groupId);

    /**
     * 代理分页获取企业
     * @param searchModel
     * @return
     */
    public PageInfo<CorpProductItemModel> getCorpInfoModelByAgent(AgentCorpSeachModel searchModel);

    /**
     * 根据CID,查询产品列表
     * @param cid
     * @param pageNum
     * @param pageSize
     */
    public PageInfo<CorpProductItemModel> getCorpSoftModelListByCid(Long cid, int pageNum, int pageSize);

    /**
     * 根据CID和推广码，查询企业销售的产品列表
     *  @param cid
     * @param promCode
     */
    public PageInfo<CorpProductItemModel> getCorpSoftModelListByCidAndPromCode(Long cid, String promCode, int pageNum, int pageSize);
}
