package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireIgnore;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendInfo;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.vo.work.shield.ShieldDetailVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldExpireVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountParamVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface ShieldSendMapper extends HSEMapper<ShieldSend> {

    List<ShieldSend> listDetails(ShieldSend shieldSend);

    /**
     * 标志位
     *
     * @param shieldSend
     */
    void updateById(ShieldSend shieldSend);

    ShieldSend getDetailById(Long id);

    List<ShieldSendInfo> countShieldSend(Map<String, Object> paramMap);

    Date getLastSendDate(ShieldSend send);

    /**
     * The return type is written in full because it is the judge package's ShieldSendInfo, not the
     * entity.vo ShieldSendInfo imported above.
     */
    @Select("SELECT COUNT(*) send_num, MAX(send_time) last_send_date FROM shield_send WHERE is_valid = 1 AND cid = #{cid}")
    cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo getShieldSendInfo(Long pid);

    List<ShieldExpireVo> selectShieldExpireUser(@Param("nameWorkNo") String nameWorkNo, @Param("orgId") Long orgId, @Param("workId") Long workId, @Param("cid") Long cid);

    /**
     * 根据id查询已弃检用户
     */
    List<ShieldSendExpireIgnore> selectUserShield(@Param("sendId") Long sendId);

    /**
     * 获取p_shield_send 这张表已经收检或者已派检申请的数据(审批通过)
     *
     * @param shieldId
     * @return
     */
    List<ShieldDetailVo> getProtectListByShields(@Param("shieldIds") Long... shieldId);

    /*****************************************************************报表查询******************************************************************/

    List<ShieldSendCountVo> countShieldSend2_9(@Param("shieldName") String shieldName, @Param("orgId") Long orgId, @Param("startDate") Date startDate, @Param("endDate") Date endDate,
                                               @Param("cid") Long cid);

    /**
     * Takes the organisations as one String named orgIds, unlike countShieldSend2_9, which takes a
     * single Long orgId.
     */
    List<ShieldSendCountVo> countShieldSend2_10_2(@Param("shieldName") String shieldName, @Param("orgIds") String orgIds, @Param("startDate") Date startDate, @Param("endDate") Date endDate,
                                                  @Param("cid") Long cid);

    /**
     * Takes a single unannotated object, so the SQL names its properties directly, without a
     * prefix.
     */
    List<ShieldSendCountVo> countShieldSend2_10_3(ShieldSendCountParamVo param);

    /**
     * The key is bound under the name keFactory, not keyParam; the SQL must use that name.
     */
    int approval(@Param("keFactory") KeyFactory keyParam, @Param("status") Byte status, @Param("oldStatus") Byte oldStatus);
}
