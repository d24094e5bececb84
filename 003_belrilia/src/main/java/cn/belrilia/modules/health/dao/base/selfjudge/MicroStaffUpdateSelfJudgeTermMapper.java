package cn.belrilia.modules.health.dao.base.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroStaffUpdateSelfJudgeTerm;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * selectStaffUpdateResults binds its criteria entity as "param", so its SQL reads param.x.
 * setStatusByCids applies one status, auditor id and audit date to every listed company and term
 * number. It returns void, giving no affected count.
 */
public interface MicroStaffUpdateSelfJudgeTermMapper extends HSEMapper<MicroStaffUpdateSelfJudgeTerm> {


    /**
     * 查询员工信息更新审核列表
     * @param param 查询参数
     * @return  公司列表
     */
    List<MicroStaffUpdateSelfJudgeTerm> selectStaffUpdateResults(@Param("param")MicroStaffUpdateSelfJudgeTerm param);

    /**
     * 删除员工条目
     * @param cid 公司id
     * @param termNo 条目编号
     * @param userId 员工id
     */
    void deleteByCid(@Param("cid")Long cid, @Param("termNo")Long termNo, @Param("userId")Long userId);

    /**
     * 批量驳回或通过
     *
     * @param status        通过或驳回
     * @param cids          公司id集合
     * @param termNoList    条目编号集合
     * @param userId        操作人的id
     * @param auditDate     审核时间
     */
    void setStatusByCids(@Param("status") Byte status,
                         @Param("cids") List<Long> cids,
                         @Param("termNoList") List<Long> termNoList,
                         @Param("userId") Long userId, @Param("auditDate") Date auditDate);

}
