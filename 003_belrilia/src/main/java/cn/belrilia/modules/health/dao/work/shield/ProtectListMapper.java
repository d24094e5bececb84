package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ProtectQuery;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 防护用品列表主表 Mapper 接口
 * <p>
 * 
 */
public interface ProtectListMapper extends HSEMapper<ProtectList> {
    /**
     * 选择已存在的防护用品
     * @param workId 岗位Id
     * @param cid 企业ID
     * @param harmNum
     * @return
     */
    List<ShieldWorkRelation> getShieldInfosByWorkId(@Param("workId")Long workId, @Param("cid")Long cid, @Param("harmNum")String harmNum);

    /**
     * 条件查询
     * @return
     */
    List<ProtectList> selectByQuery(ProtectQuery query);

    /**
     * 直接获取所有的呼吸用品
     * @param harmfactorWorkInfo
     * @return
     */
    List<ProtectList> getBreathProtects(HarmfactorWorkInfo harmfactorWorkInfo);

    /**
     * 获取暂时没有计算出来其他工作完整用品佩戴周期的呼吸用品
     * @param otherTypeIds
     * @return
     */
    List<ProtectList> getOtherBreathProtects(@Param("otherTypeIds")List<Long> otherTypeIds);

    /**
     * 根据危害因素Ids或者本岗位双路/噪声用品推荐防护用品
     * @param harmIds 职业病危害因素id集合
     * @param dangerIds 工作危害类型Ids集合
     * @param ruleId 规则ID
     * @return
     */
    List<ProtectList> getRecommendShieldInfos(@Param("harmIds")List<Long> harmIds,@Param("dangerIds") List<Long> dangerIds,@Param("ruleId")Long ruleId);

    /**
     * 根据岗位或者危害因素推荐的防护用品ID去查询推荐信息
     * @param protectList
     * @return 附带了险源关联的防护用品
     */
    ProtectList addProtectList(@Param("protectList") ProtectList protectList);

	/**
	 * 查询防护用品列表
	 * @return
	 */
	List<ProtectList> getAll();
}
